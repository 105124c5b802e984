/*
 * Runs the launch screen: initView shows the version and starts a worker thread that fetches a
 * settings record, and the outcome comes back to mHandler as a message code. On success the
 * record's fields are copied into preferences; every outcome then passes the same gate, showing
 * the privacy dialog until accepted, then on Android M and later checking runtime permissions,
 * then either loading a splash ad or waiting two seconds. The flow ends by posting message 555,
 * which opens MainActivity and closes this screen. The strings version, jsoninfo, vip and
 * isTOUTIAOAD are shared between initView, the worker thread, the handler and the later steps.
 */
package com.brinevo.ghost.zhongzi.ui.activitys;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.MainThread;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.brinevo.ghost.zhongzi.R;
import com.brinevo.ghost.zhongzi.base.BaseMvpActivity;
import com.brinevo.ghost.zhongzi.presenter.WelcomePresenter;
import com.brinevo.ghost.zhongzi.utils.EventUtil;
import com.brinevo.ghost.zhongzi.utils.HttpUtils;
import com.brinevo.ghost.zhongzi.utils.PreUtils;
import com.brinevo.ghost.zhongzi.utils.TTAdManagerHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WelcomeActivity extends BaseMvpActivity<WelcomePresenter> {
    /**
     * Set at the start of initView, ahead of the fetch thread whose outcome can lead to
     * loadSplashAd.
     */
    private TTAdNative mTTAdNative;
    /**
     * Milliseconds given to loadSplashAd as the load timeout; when it runs out the onTimeout
     * callback moves on to MainActivity after one more second.
     */
    private static final int AD_TIME_OUT = 5000;
    @BindView(R.id.splash_container)
    FrameLayout splash_container;
    @BindView(R.id.splash_holder)
    ImageView splash_holder;
    private boolean mForceGoMain;
    @BindView(R.id.txt_version)
    TextView txt_version;
    /**
     * version is sent as the query parameter, jsoninfo holds the raw reply, vip is read from
     * preferences with "0" as its default, and isTOUTIAOAD starts at "1" so ads are tried unless a
     * fetched isad value replaces it.
     */
    String version = "";
    String jsoninfo = "";
    String vip = "0";
    String isTOUTIAOAD="1";
    /**
     * Runs on the worker thread started by initView: the blocking GET happens here, and the
     * outcome becomes a message code for mHandler. An exception or empty reply posts 404, the
     * literal reply "[]" posts 405, and anything else posts 200. jsoninfo is written before the
     * message is sent, so the 200 branch on the main thread reads the reply.
     */
    Runnable loadinfo = new Runnable() {
        @Override
        public void run() {
            try {
                // The query carries the versionName read in initView, or the empty default if that
                // lookup failed first.
                String u = "http://203.0.113.10:88/getzhongziinfo.php?version=" + version;
                jsoninfo = HttpUtils.get(u);

            } catch (Exception e) {
                e.printStackTrace();
                // Returning here keeps the empty-reply check below from posting a second 404 for
                // the same failure.
                mHandler.sendEmptyMessage(404);
                return;
            }
            System.out.println("jsoninfo==" + jsoninfo);
            if (!TextUtils.isEmpty(jsoninfo)) {
                if (jsoninfo.equals("[]")) {
                    mHandler.sendEmptyMessage(405);
                } else {
                    mHandler.sendEmptyMessage(200);
                }
            } else {
                mHandler.sendEmptyMessage(404);
            }

        }
    };
    /**
     * Created while the activity object is built on the main thread, so messages posted from the
     * worker thread and the delayed 555 posts are all handled on the UI thread, where views and
     * dialogs may be touched.
     */
    Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // End of the launch flow: opens MainActivity with a cross-fade and finishes this
                // screen so Back does not return to it.
                case 555:
                    MainActivity.start(WelcomeActivity.this);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                    break;
                // Fetch failed or came back empty: nothing is stored, isTOUTIAOAD keeps its
                // current value, and the usual privacy and permission gate runs.
                case 404:
                    // Runtime permissions exist only from M on, so older devices go from the
                    // privacy check straight to the ad or the two-second wait.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // ischecked stays "0" until the dialog's accept button stores "1", so the
                        // dialog reappears on each launch until accepted.
                        if(PreUtils.getString(WelcomeActivity.this,"ischecked","0").equals("0")){
                            showPrivacy();
                        }else {
                            checkAndRequestPermission();
                        }

                    }else {
                        if(PreUtils.getString(WelcomeActivity.this,"ischecked","0").equals("0")){
                            showPrivacy();
                        }else {
                            if(isTOUTIAOAD.equals("1"))
                                loadSplashAd();
                            else
                                mHandler.sendEmptyMessageDelayed(555, 2000);
                        }
                    }
                    break;
                // A reply of exactly "[]" is handled the same way as a failed fetch.
                case 405:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if(PreUtils.getString(WelcomeActivity.this,"ischecked","0").equals("0")){
                            showPrivacy();
                        }else {
                            checkAndRequestPermission();
                        }

                    }else {
                        if(PreUtils.getString(WelcomeActivity.this,"ischecked","0").equals("0")){
                            showPrivacy();
                        }else {
                            if(isTOUTIAOAD.equals("1"))
                                loadSplashAd();
                            else
                                mHandler.sendEmptyMessageDelayed(555, 2000);
                        }
                    }
                    break;
                case 200:
                    try {
                        // Only the first array element is read; if the reply does not parse or
                        // that element is not an object, the stores below are skipped and earlier
                        // saved values stay.
                        JSONObject jin2 = new JSONArray(jsoninfo).getJSONObject(0);

                        // optString gives an empty string for a missing key, so a key absent from
                        // the reply overwrites its stored value with empty text.
                        String title = jin2.optString("title");
                        PreUtils.putString(WelcomeActivity.this, "title", title);
                        String content = jin2.optString("content");
                        PreUtils.putString(WelcomeActivity.this, "content", content);
                        String downurl = jin2.optString("downurl");
                        PreUtils.putString(WelcomeActivity.this, "downurl", downurl);
                        String isup = jin2.optString("isup");
                        PreUtils.putString(WelcomeActivity.this, "isup", isup);
                        String rectitle = jin2.optString("rectitle");
                        PreUtils.putString(WelcomeActivity.this, "rectitle", rectitle);
                        String recontent = jin2.optString("recontent");
                        PreUtils.putString(WelcomeActivity.this, "recontent", recontent);
                        String redownurl = jin2.optString("redownurl");
                        PreUtils.putString(WelcomeActivity.this, "redownurl", redownurl);
                        String reisup = jin2.optString("reisup");
                        PreUtils.putString(WelcomeActivity.this, "reisup", reisup);
                        String isad = jin2.optString("isad");
                        PreUtils.putString(WelcomeActivity.this, "isad", isad);
                        String gonggaotitle = jin2.optString("gonggaotitle");
                        PreUtils.putString(WelcomeActivity.this, "gonggaotitle", gonggaotitle);
                        String gonggao = jin2.optString("gonggao");
                        PreUtils.putString(WelcomeActivity.this, "gonggao", gonggao);
                        String isgonggao = jin2.optString("isgonggao");
                        PreUtils.putString(WelcomeActivity.this, "isgonggao", isgonggao);
                        String jianjie = jin2.optString("jianjie");
                        PreUtils.putString(WelcomeActivity.this, "jianjie", jianjie);
                        String isshow = jin2.optString("isshow");
                        PreUtils.putString(WelcomeActivity.this, "isshow", isshow);
                        String sharecontent = jin2.optString("sharecontent");
                        PreUtils.putString(WelcomeActivity.this, "sharecontent", sharecontent);
                        String ximucom = jin2.optString("ximucom");
                        PreUtils.putString(WelcomeActivity.this, "ximucom", ximucom);
                        String jiexi1 = jin2.optString("jiexi1");
                        PreUtils.putString(WelcomeActivity.this, "jiexi1", jiexi1);
                        String issearch = jin2.optString("issearch");
                        PreUtils.putString(WelcomeActivity.this, "issearch", issearch);
                        String repkg = jin2.optString("repkg");
                        PreUtils.putString(WelcomeActivity.this, "repkg", repkg);
                        String redownurl2 = jin2.optString("redownurl2");
                        PreUtils.putString(WelcomeActivity.this, "redownurl2", redownurl2);
                        String reisup2 = jin2.optString("reisup2");
                        PreUtils.putString(WelcomeActivity.this, "reisup2", reisup2);
                        String rehttp = jin2.optString("rehttp");
                        PreUtils.putString(WelcomeActivity.this, "rehttp", rehttp);
                        String ispinjia = jin2.optString("ispinjia");
                        PreUtils.putString(WelcomeActivity.this, "ispinjia", ispinjia);
                        // optInt gives 0 when the key is missing or not numeric, so playcount is
                        // then stored as 0.
                        int playcount = jin2.optInt("playcount");
                        PreUtils.putInt(WelcomeActivity.this, "playcount", playcount);

                    } catch (Exception e) {
                        System.out.println("error==" + e.toString());

                    }
                    // Read back from preferences after the stores: if isad was missing from the
                    // reply it was saved as an empty string, which is not "1", so the ad is
                    // skipped; the "1" default applies only when isad was never saved, for example
                    // after a parse failure on first launch.
                    isTOUTIAOAD=PreUtils.getString(WelcomeActivity.this,"isad","1");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if(PreUtils.getString(WelcomeActivity.this,"ischecked","0").equals("0")){
                            showPrivacy();
                        }else {
                            checkAndRequestPermission();
                        }

                    }else {
                        if(PreUtils.getString(WelcomeActivity.this,"ischecked","0").equals("0")){
                            showPrivacy();
                        }else {
                            if(isTOUTIAOAD.equals("1"))
                                loadSplashAd();
                            else
                                mHandler.sendEmptyMessageDelayed(555, 2000);
                        }
                    }


                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initView() {

        PackageManager mgr = getPackageManager();
        try {

            // A failure anywhere in this block, such as the package lookup, still starts the fetch
            // thread from the catch, so the launch flow continues.
            mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
            PackageInfo info = mgr.getPackageInfo(getPackageName(), 0);// 获取info结构：相当于AndroidManifest文件
            version = info.versionName;
            // For versionName 1.2 the label reads "V1.2".
            txt_version.setText("V" + version);
            vip = PreUtils.getString(this, "vip", "0");
            new Thread(loadinfo).start();

        } catch (Exception e) { // 抓取异常情况
            e.printStackTrace();
            // If the failure came before vip was read, vip keeps its "0" default.
            new Thread(loadinfo).start();
        }

    }

    @Override
    public void showError(String msg) {
        EventUtil.showToast(mContext, msg);
    }


    /**
     * Gathers the storage permissions not yet granted, plus phone state when ads are enabled, then
     * either continues at once when none is missing or requests the missing ones with code 1024,
     * whose answer arrives in onRequestPermissionsResult. Callers reach it only on M and later,
     * which its direct checkSelfPermission and requestPermissions calls need.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (isTOUTIAOAD.equals("1")){
            if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
                lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
            }
        }
        // With nothing missing, a vip value other than "0" skips the ad and waits two seconds;
        // otherwise isTOUTIAOAD chooses between the ad and the wait.
        if (lackedPermission.size() == 0) {
            if (vip.equals("0")){
              if (isTOUTIAOAD.equals("1"))
                  loadSplashAd();
              else
                  mHandler.sendEmptyMessageDelayed(555, 2000);
            }
            else{
                mHandler.sendEmptyMessageDelayed(555, 2000);
            }


        } else {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // The code 1024 must match the check in onRequestPermissionsResult.
            requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * Returns false on the first PERMISSION_DENIED entry; an empty array returns true.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // All granted: the same vip and isTOUTIAOAD choice as in checkAndRequestPermission.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            if (vip.equals("0")) {
                if (isTOUTIAOAD.equals("1")) {
                    loadSplashAd();
                } else
                    mHandler.sendEmptyMessageDelayed(555, 2000);
            } else {
                mHandler.sendEmptyMessageDelayed(555, 2000);
            }
        } else {
                // Any refusal or another request code still moves on, choosing by isTOUTIAOAD
                // alone without consulting vip.
                if (isTOUTIAOAD.equals("1")) {
                    loadSplashAd();
                } else
                    mHandler.sendEmptyMessageDelayed(555, 2000);

        }

    }


    /**
     * Asks the ad SDK for a splash ad at 1080x1920 with deep links allowed, waiting up to
     * AD_TIME_OUT. Errors, timeouts, a view that cannot be shown, a skip and the end of the ad
     * each post 555 after one second; a loaded ad replaces the contents of splash_container and
     * hides the placeholder image.
     */
    private void loadSplashAd() {
        AdSlot adSlot = new AdSlot.Builder().setCodeId("887338807")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int i, String s) {
                mHandler.sendEmptyMessageDelayed(555, 1000);
            }

            @MainThread
            @Override
            public void onTimeout() {
                mHandler.sendEmptyMessageDelayed(555, 1000);
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The ad can arrive after the activity began finishing or without a view, so it is
                // added only when both views exist and the activity is alive; otherwise the flow
                // moves on.
                if (view != null && splash_container != null && !WelcomeActivity.this.isFinishing()) {
                    splash_holder.setVisibility(View.INVISIBLE);
                    // Clearing first keeps an earlier ad view from staying under the new one.
                    splash_container.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    splash_container.addView(view);
                } else {
                    mHandler.sendEmptyMessageDelayed(555, 1000);
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    // Skipping the ad or letting it run out both continue to MainActivity after
                    // one second.
                    @Override
                    public void onAdSkip() {
                        mHandler.sendEmptyMessageDelayed(555, 1000);
                    }

                    @Override
                    public void onAdTimeOver() {
                        mHandler.sendEmptyMessageDelayed(555, 1000);
                    }
                });
                // Only download-type ads get a download listener.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }

            }
        }, AD_TIME_OUT);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Dropping pending messages stops a delayed 555 from opening MainActivity after this
            // screen is destroyed, for example during the two-second wait.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //把返回键和home键设置为不可用
        if ((keyCode == KeyEvent.KEYCODE_BACK) || keyCode == KeyEvent.KEYCODE_HOME) {
            // Consuming Back keeps the user on the launch screen until the flow itself moves on.
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }


    /**
     * Shows the consent dialog, whose tips text has two highlighted phrases that open the terms
     * and privacy policy screens. Exit closes the dialog and finishes the activity; accept stores
     * ischecked "1" so later launches skip the dialog, then runs the permission check on M and
     * later, or goes straight to the ad or the two-second wait on older versions.
     */
    private void showPrivacy() {
        final PrivacyDialog dialog = new PrivacyDialog(this);
        TextView tv_privacy_tips = dialog.findViewById(R.id.tv_privacy_tips);//隐私政策
        TextView btn_exit = dialog.findViewById(R.id.btn_exit);//退出按钮
        TextView btn_enter = dialog.findViewById(R.id.btn_enter);//同意按钮
        dialog.show();
        String string = getResources().getString(R.string.privacy_tips);
        String key1 = getResources().getString(R.string.privacy_tips_key1);
        String key2 = getResources().getString(R.string.privacy_tips_key2);
        // indexOf finds only the first occurrence, so only that occurrence of each key phrase is
        // styled and linked.
        int index1 = string.indexOf(key1);
        int index2 = string.indexOf(key2);
        SpannableString spannableString = new SpannableString(string);//创建一个SpannableString对象
        // Each span covers start up to start plus length; a 4-character key found at index 10
        // covers characters 10 to 13.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), index1, index1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//设置前景色
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), index2, index2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//设置前景色
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), index1, index1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//设置字体大小（true表示前面的字体大小单位为dip）
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), index2, index2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//设置字体大小（true表示前面的字体大小单位为dip）
        spannableString.setSpan(new ClickableSpan() {//单击事件
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(WelcomeActivity.this, TermsActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);//去掉下划线
            }
        }, index1, index1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {//单击事件
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(WelcomeActivity.this, PrivacyPolicyActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);//去掉下划线
            }
        }, index2, index2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_privacy_tips.setHighlightColor(Color.TRANSPARENT);//设置高亮透明色
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod; the
        // transparent highlight above hides the selection color it would otherwise draw on tap.
        tv_privacy_tips.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privacy_tips.setText(spannableString);
        //在要显示的Dialog中设置
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // On a display 1080 pixels wide the dialog becomes 864 pixels wide.
        p.width = (int) (d.getWidth() *0.8);// 设置dialog宽度为屏幕的0.8
        dialog.getWindow().setAttributes(p);
        btn_exit.setOnClickListener(new View.OnClickListener() {//退出按钮的点击监听
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        btn_enter.setOnClickListener(new View.OnClickListener() {//同意按钮的点击监听
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                PreUtils.putString(WelcomeActivity.this,"ischecked","1");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkAndRequestPermission();
                } else if (isTOUTIAOAD.equals("1")) {
                    loadSplashAd();
                } else {
                    mHandler.sendEmptyMessageDelayed(555, 2000);
                }
            }
        });
    }

}
