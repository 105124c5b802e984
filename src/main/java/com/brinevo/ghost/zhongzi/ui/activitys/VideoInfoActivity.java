/*
 * Playback page for one VideoInfo passed in the intent. A plain file or address goes to the player
 * at once. A .torrent entry is first handed to the Xunlei engine on a worker thread with dataId as
 * the file index. The result returns to the UI thread either to play or to show an error toast.
 * The page also toggles the entry in the collect preference list that VideoListActivity reads.
 */
package com.brinevo.ghost.zhongzi.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.brinevo.ghost.zhongzi.R;
import com.brinevo.ghost.zhongzi.base.BaseActivity;
import com.brinevo.ghost.zhongzi.model.bean.VideoInfo;
import com.brinevo.ghost.zhongzi.utils.EventUtil;
import com.brinevo.ghost.zhongzi.utils.FileUtils;
import com.brinevo.ghost.zhongzi.utils.PreUtils;
import com.brinevo.ghost.zhongzi.widget.LVGhost;
import com.brinevo.ghost.zhongzi.widget.SwipeViewPager;
import com.brinevo.ghost.zhongzi.widget.theme.ColorTextView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.xunlei.downloadlib.XLTaskHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoInfoActivity extends BaseActivity {
    @BindView(R.id.app_logo)
    LinearLayout app_logo;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.videoplayer)
    JZVideoPlayerStandard videoplayer;
    @BindView(R.id.title_name)
    ColorTextView mTitleName;
    @BindView(R.id.viewpagertab)
    SmartTabLayout mViewpagertab;
    @BindView(R.id.viewpager)
    SwipeViewPager mViewpager;
    @BindView(R.id.circle_loading)
    LVGhost mLoading;
    @BindView(R.id.rl_collect)
    RelativeLayout rlCollect;
    VideoInfo mVideoInfo;

    public static void start(Context context, VideoInfo videoInfo) {
        // The whole entry travels as a Serializable extra under the key "video", which is the key
        // initView reads back.
        context.startActivity(new Intent(context, VideoInfoActivity.class).putExtra("video", videoInfo));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_video_info;
    }

    @Override
    protected void initView() {
        mVideoInfo = (VideoInfo) getIntent().getSerializableExtra("video");
        mTitleName.setText(mVideoInfo.title);
        showCollect();
        //简介页: 视频名称和来源
        mViewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "\u7b80\u4ecb";
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView textView = new TextView(mContext);
                textView.setText(mVideoInfo.title + "\n" + mVideoInfo.moreURL);
                container.addView(textView);
                return textView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        mViewpagertab.setViewPager(mViewpager);
        // The check ignores case, so "A.TORRENT" also goes through the engine. Anything else, such
        // as a web address or a saved file, is played directly.
        if (!mVideoInfo.moreURL.toLowerCase().endsWith(".torrent")) {
            play(mVideoInfo.moreURL);
            return;
        }
        //种子里的视频由下载引擎取到本地再播放
        mLoading.setVisibility(View.VISIBLE);
        // The engine call can block, so it runs off the main thread; views are touched only inside
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = null;
                try {
                    // A dataId that is not a number makes parseInt throw. That exception is caught
                    // like any engine failure and leaves path null.
                    path = XLTaskHelper.instance().addTorrentSubTask(mVideoInfo.moreURL, FileUtils.getDownDir(),
                            Integer.parseInt(mVideoInfo.dataId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String file = path;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLoading.setVisibility(View.GONE);
                        // Null covers both a thrown exception and a null return from the engine.
                        if (file == null) {
                            EventUtil.showToast(mContext, "\u83b7\u53d6\u89c6\u9891\u5931\u8d25");
                        } else {
                            play(file);
                        }
                    }
                });
            }
        }).start();
    }

    private void play(String path) {
        videoplayer.setUp(path, JZVideoPlayer.SCREEN_WINDOW_NORMAL, mVideoInfo.title);
    }

    private List<String> collection() {
        // The collect preference holds records joined by |. Splitting an empty value gives one
        // empty string, which the next line drops, so a fresh install yields an empty list.
        List<String> records = new ArrayList<>(Arrays.asList(PreUtils.getString(this, "collect", "").split("\\|")));
        records.remove("");
        return records;
    }

    private void showCollect() {
        // Matching uses the exact record string, so an entry counts as collected only if all four
        // fields equal those of a saved record.
        ivCollect.setImageResource(collection().contains(mVideoInfo.record()) ? R.drawable.ic_collected : R.drawable.ic_collect);
    }

    //收藏或取消收藏
    void onClick() {
        List<String> records = collection();
        // Toggles the entry. remove succeeds when the entry is already saved, which uncollects it;
        // otherwise the entry goes to the front. With [A, B] saved, tapping B leaves [A], and
        // tapping C gives [C, A, B].
        if (!records.remove(mVideoInfo.record())) {
            records.add(0, mVideoInfo.record());
        }
        // Writing the list back joined by | keeps the format that collection and VideoInfo.parse
        // expect.
        PreUtils.putString(this, "collect", TextUtils.join("|", records));
        showCollect();
    }

    void back() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // When the player handles back itself, for example to leave full screen, the page stays
        // open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and frees every player whenever the page leaves the foreground, so playback does
        // not continue behind another screen.
        JZVideoPlayer.releaseAllVideos();
    }
}
