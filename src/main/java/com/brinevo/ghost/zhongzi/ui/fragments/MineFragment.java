/*
 * Profile tab showing the theme name, played records from the history preference, shortcuts to
 * list screens, the theme picker, system settings and a WeChat sign-in row. lazyFetchData
 * refreshes the sign-in label and the list each time the tab becomes visible, so records saved
 * elsewhere appear when the user returns.
 */
package com.brinevo.ghost.zhongzi.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brinevo.ghost.zhongzi.R;
import com.brinevo.ghost.zhongzi.app.App;
import com.brinevo.ghost.zhongzi.base.BaseFragment;
import com.brinevo.ghost.zhongzi.model.bean.VideoInfo;
import com.brinevo.ghost.zhongzi.ui.activitys.VideoListActivity;
import com.brinevo.ghost.zhongzi.ui.adapter.VideoAdapter;
import com.brinevo.ghost.zhongzi.utils.EventUtil;
import com.brinevo.ghost.zhongzi.utils.PreUtils;
import com.brinevo.ghost.zhongzi.utils.ThemeUtils;
import com.brinevo.ghost.zhongzi.widget.theme.ColorTextView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class MineFragment extends BaseFragment {
    @BindView(R.id.title_name)
    ColorTextView titleName;
    @BindView(R.id.rl_them)
    RelativeLayout rlThem;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;
    @BindView(R.id.tv_history)
    TextView mTvHistory;
    @BindView(R.id.tv_down)
    TextView tvDown;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.tv_them)
    TextView tvThem;
    @BindView(R.id.tv_user)
    TextView tvUser;

    @Override
    protected int getLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        tvThem.setText(ThemeUtils.getThemeName(mContext));
        // The layout manager and empty view are set once here; lazyFetchData only swaps the
        // adapter.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setEmptyView(R.layout.view_empty);
    }

    //播放记录
    @Override
    protected void lazyFetchData() {
        // A non-empty openId in preferences counts as signed in; the label is chosen from two
        // fixed strings.
        tvUser.setText(TextUtils.isEmpty(PreUtils.getString(mContext, "openId", "")) ? "\u5fae\u4fe1\u767b\u9646" : "\u5df2\u767b\u9646");
        // A new adapter on every visit re-reads the saved records; an empty value shows the empty
        // view.
        mRecyclerView.setAdapter(new VideoAdapter(VideoInfo.parse(PreUtils.getString(mContext, "history", ""))));
    }

    void onClick(View view) {
        switch (view.getId()) {
            // The three list rows open the same VideoListActivity, and only the constant passed
            // differs.
            case R.id.rl_record:
                VideoListActivity.start(mContext, R.string.history, VideoListActivity.HISTORY);
                break;
            case R.id.rl_down:
                VideoListActivity.start(mContext, R.string.downloads, VideoListActivity.DOWNLOADS);
                break;
            case R.id.rl_collection:
                VideoListActivity.start(mContext, R.string.collection, VideoListActivity.COLLECTION);
                break;
            case R.id.rl_them:
                // The theme dialog is given the hosting activity, not the fragment's context.
                ThemeUtils.showThemeDialog(getActivity());
                break;
            case R.id.img_setting:
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + mContext.getPackageName())));
                break;
            case R.id.rl_user:
                // When already signed in, the row does nothing.
                if (!TextUtils.isEmpty(PreUtils.getString(mContext, "openId", ""))) {
                    break;
                }
                //微信登陆
                if (App.getIWXAPI().isWXAppInstalled()) {
                    SendAuth.Req req = new SendAuth.Req();
                    // snsapi_userinfo asks WeChat for access to the user's profile. state is
                    // echoed back with the response, and here it is the fixed text none.
                    req.scope = "snsapi_userinfo";
                    req.state = "none";
                    App.getIWXAPI().sendReq(req);
                } else {
                    // Without WeChat installed, no request is sent; only a toast is shown.
                    EventUtil.showToast(mContext, "\u672a\u5b89\u88c5\u5fae\u4fe1");
                }
                break;
        }
    }
}
