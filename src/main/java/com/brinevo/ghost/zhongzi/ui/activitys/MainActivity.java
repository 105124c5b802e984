/*
 * Home screen: a three-page pager switched by the bottom radio tabs, plus a side menu that opens
 * lists, sharing, mail, system settings, an about dialog and the theme picker. Start-up dialogs
 * are driven by string flags saved in preferences. FragmentPagerAdapter creates the pages and
 * keeps them alive, so each fragment's own visibility hint decides when it reloads.
 */
package com.brinevo.ghost.zhongzi.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brinevo.ghost.zhongzi.R;
import com.brinevo.ghost.zhongzi.base.BaseActivity;
import com.brinevo.ghost.zhongzi.ui.fragments.DiscoverFragment;
import com.brinevo.ghost.zhongzi.ui.fragments.MineFragment;
import com.brinevo.ghost.zhongzi.ui.fragments.RecommendFragment;
import com.brinevo.ghost.zhongzi.utils.PreUtils;
import com.brinevo.ghost.zhongzi.utils.ThemeUtils;
import com.brinevo.ghost.zhongzi.utils.UpdateManager;
import com.brinevo.ghost.zhongzi.widget.ResideLayout;
import com.brinevo.ghost.zhongzi.widget.UnScrollViewPager;
import com.makeramen.roundedimageview.RoundedImageView;

public class MainActivity extends BaseActivity {
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_mydown)
    TextView tvMydown;
    @BindView(R.id.tv_fuli)
    TextView tvFuli;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.about)
    TextView about;
    @BindView(R.id.theme)
    TextView theme;
    @BindView(R.id.tab_rg_menu)
    RadioGroup tabRgMenu;
    @BindView(R.id.tab_rb_0)
    RadioButton tab_rb_0;
    @BindView(R.id.tab_rb_1)
    RadioButton tab_rb_1;
    @BindView(R.id.tab_rb_2)
    RadioButton tab_rb_2;
    @BindView(R.id.tab_rb_3)
    RadioButton tab_rb_3;
    @BindView(R.id.tab_rb_4)
    RadioButton tab_rb_4;
    @BindView(R.id.avatar)
    RoundedImageView avatar;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.vp_content)
    UnScrollViewPager vpContent;
    @BindView(R.id.resideLayout)
    ResideLayout mResideLayout;
    @BindView(R.id.express_container)
    FrameLayout mExpressContainer;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // With three pages, a limit of two keeps every page attached whichever one is shown, so
        // switching tabs never recreates a fragment's view.
        vpContent.setOffscreenPageLimit(2);
        vpContent.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Called for a position only when the fragment manager has no fragment for it yet.
                // Position 0 is the recommend page, 1 is discover and any other position is the
                // mine page.
                return position == 0 ? new RecommendFragment() : position == 1 ? new DiscoverFragment() : new MineFragment();
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
        //底部标签切换页面
        tabRgMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The page number is the checked button's position among all of the group's
                // children, so the tab order in the layout must match the page order. Passing
                // false switches without the slide animation.
                vpContent.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)), false);
            }
        });
        // Preference flags are compared with the string "1"; a missing key reads as "0" and
        // nothing is shown.
        if (PreUtils.getString(this, "isup", "0").equals("1")) {
            // This dialog and the notice below are built each time initView runs, for as long as
            // the flag stays "1".
            new MaterialDialog.Builder(this)
                    .title(PreUtils.getString(this, "title", ""))
                    .titleColor(ThemeUtils.getThemeColor(this, R.attr.colorPrimary))
                    .content(PreUtils.getString(this, "content", ""))
                    .positiveText("\u66f4\u65b0")
                    .negativeText(R.string.close)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The positive button passes the saved downurl and content values to
                            // UpdateManager.showNoticeDialog.
                            new UpdateManager(mContext).showNoticeDialog(PreUtils.getString(mContext, "downurl", ""),
                                    PreUtils.getString(mContext, "content", ""));
                        }
                    })
                    .show();
        }
        // This check is independent of the update flag. When both flags are "1", both dialogs are
        // shown, and this one is shown last.
        if (PreUtils.getString(this, "isgonggao", "0").equals("1")) {
            new MaterialDialog.Builder(this)
                    .title(PreUtils.getString(this, "gonggaotitle", ""))
                    .titleColor(ThemeUtils.getThemeColor(this, R.attr.colorPrimary))
                    .content(PreUtils.getString(this, "gonggao", ""))
                    .positiveText(R.string.close)
                    .show();
        }
    }

    //侧滑菜单
    public void onClick(View view) {
        // Each case maps a side-menu row id to its action; ids not listed are ignored.
        switch (view.getId()) {
            case R.id.tv_collect:
                // Collection and downloads both open VideoListActivity. The string constant passed
                // tells it which preference key or folder to read.
                VideoListActivity.start(this, R.string.collection, VideoListActivity.COLLECTION);
                break;
            case R.id.tv_mydown:
                VideoListActivity.start(this, R.string.downloads, VideoListActivity.DOWNLOADS);
                break;
            case R.id.tv_fuli:
                startActivity(new Intent(this, WelfareActivity.class));
                break;
            case R.id.tv_share:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // The shared text comes from the sharecontent preference and is empty when unset.
                // The chooser title is the row's own label.
                share.putExtra(Intent.EXTRA_TEXT, PreUtils.getString(this, "sharecontent", ""));
                startActivity(Intent.createChooser(share, tvShare.getText()));
                break;
            case R.id.tv_feedback:
                // A bare mailto: URI leaves the recipient empty in the mail app. The subject is
                // the app name plus the feedback row's label.
                Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                mail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " " + tvFeedback.getText());
                startActivity(Intent.createChooser(mail, tvFeedback.getText()));
                break;
            case R.id.tv_setting:
                // Opens the system details page for this package, where the user can manage its
                // permissions and storage.
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())));
                break;
            case R.id.about:
                String version = "";
                // If the lookup throws, version stays empty. For example, versionName 1.2 gives
                // "V1.2", a new line and then the jianjie text, while a failed lookup leaves "V"
                // alone on the first line.
                try {
                    version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new MaterialDialog.Builder(this)
                        .title(about.getText())
                        .titleColor(ThemeUtils.getThemeColor(this, R.attr.colorPrimary))
                        .content("V" + version + "\n" + PreUtils.getString(this, "jianjie", ""))
                        .positiveText(R.string.close)
                        .show();
                break;
            case R.id.theme:
                // ThemeUtils handles the theme choice, with this activity as its context.
                ThemeUtils.showThemeDialog(this);
                break;
        }
    }
}
