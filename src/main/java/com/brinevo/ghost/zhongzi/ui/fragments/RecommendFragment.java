/*
 * Keeps a local list of parsed videos for a magnet link or a picked file, and drives the parse,
 * report and sponsorship flows behind its buttons. Parsed entries are stored as one "|"-joined
 * string under the "history" preference, newest first, each entry shaped
 * "title~~index~~path~~hash"; setData rebuilds videoInfos from it and refreshes CustomAdapter.
 * Magnet parsing runs in order: a permission check, getXunlei's server lookup, then mHandler
 * messages 400 and 1, which fetch or reuse the cached .torrent and call jiexiFile. Background
 * threads and OkHttp callbacks never touch views; they write the shared hash or json fields and
 * post a message code to mHandler.
 */
package com.brinevo.ghost.zhongzi.ui.fragments;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.xunlei.downloadlib.XLTaskHelper;
import com.xunlei.downloadlib.parameter.TorrentInfo;
import com.brinevo.ghost.zhongzi.R;
import com.brinevo.ghost.zhongzi.app.App;
import com.brinevo.ghost.zhongzi.base.BaseMvpFragment;
import com.brinevo.ghost.zhongzi.model.bean.VideoInfo;
import com.brinevo.ghost.zhongzi.model.bean.VideoRes;
import com.brinevo.ghost.zhongzi.presenter.RecommendPresenter;
import com.brinevo.ghost.zhongzi.presenter.contract.RecommendContract;
import com.brinevo.ghost.zhongzi.ui.activitys.VideoInfoActivity;
import com.brinevo.ghost.zhongzi.utils.EventUtil;
import com.brinevo.ghost.zhongzi.utils.FileUtils;
import com.brinevo.ghost.zhongzi.utils.HttpUtils;
import com.brinevo.ghost.zhongzi.utils.MD5Util;
import com.brinevo.ghost.zhongzi.utils.PreUtils;
import com.brinevo.ghost.zhongzi.utils.ScreenUtil;
import com.brinevo.ghost.zhongzi.utils.TTAdManagerHolder;
import com.brinevo.ghost.zhongzi.utils.ThemeUtils;
import com.brinevo.ghost.zhongzi.utils.UpdateManager;
import com.brinevo.ghost.zhongzi.widget.LVGhost;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class RecommendFragment extends BaseMvpFragment<RecommendPresenter> implements RecommendContract.View,
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private static final String TAG = "RecommendFragment";
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.cloading)
    LVGhost mLoading;
    @BindView(R.id.et_mag)
    EditText et_mag;
    @BindView(R.id.rlMag)
    RelativeLayout rlMag;
    @BindView(R.id.rlGoSearch)
    RelativeLayout rlGoSearch;
    @BindView(R.id.mag_search)
    TextView mag_search;
    @BindView(R.id.mag_clear)
    ImageView mag_clear;
    @BindView(R.id.tv_clear)
    TextView etClear;
    @BindView(R.id.checkBox2)
    CheckBox checkBox2;
    @BindView(R.id.tv_ad)
    TextView tv_ad;
    @BindView(R.id.tv_jiexi1)
    TextView tv_jiexi1;
    @BindView(R.id.tv_jiexi2)
    TextView tv_jiexi2;
    /**
     * Wraps videoInfos itself rather than a copy, so setData refills that list and then calls
     * notifyDataSetChanged.
     */
    private CustomAdapter mAdapter;
    /**
     * Used with ActivityCompat.requestPermissions in showDialog and
     * checkPermissionREAD_EXTERNAL_STORAGE, so those results go to the host activity, not to this
     * fragment's onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1234;
    public static final int AD_COUNT = 3;
    public static final int MAX_ITEMS = 50;
    /**
     * Request code for the file picker started from rlGoSearch and after permission code 1024;
     * onActivityResult accepts a picked file only with this code and RESULT_OK.
     */
    int REC_REQUESTCODE = 123;
    /**
     * Backing list for the adapter; only setData clears and refills it, always from the "history"
     * preference.
     */
    List<VideoInfo> videoInfos = new ArrayList<>();
    /**
     * Current info-hash. getXunlei and the report dialog overwrite it, and it names the cached
     * file Torrent/<hash>.torrent. jiexiFile appends it to every history entry, so a picked local
     * file is recorded with whatever hash was parsed last, or with this initial value if none has
     * been.
     */
    String hash = "2ec6a31a74ec42d1849ee22827b5418ede83ec49";
    String mUrl = "";
    /**
     * Shared response buffer: written by getHashInfo and the order thread, then read by mHandler
     * cases 2, 3 and 4. Only the most recent request's body is kept.
     */
    String json = "";
    String downloadurl2 = "";
    /**
     * Cached copy of the "vip" preference, where "1" means sponsored. It is re-read from
     * preferences when tv_jiexi2 is tapped, but the tv_ad branch and the adapter use this cached
     * value.
     */
    String vip = "0";
    /**
     * Mirrors the "isyonghuchecked" preference. Only showClauseDialog's buttons change it, and
     * while it is "0" the parse button stops with a toast.
     */
    String isyonghuchecked = "0";
    public static int FIRST_AD_POSITION = 1;
    public static int ITEMS_PER_AD = 5;
    private TTRewardVideoAd mttRewardVideoAd;
    private TTAdNative mTTAdNative;

    @Override
    protected int getLayout() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    /**
     * Runs once the layout is bound. It registers with EventBus, initialises the download helper
     * and ad factory, applies the preference-driven visibility of rlMag and tv_jiexi1, and sets up
     * the list with an 8 dp spacing decoration.
     */
    @Override
    protected void initView(LayoutInflater inflater) {
        // Paired with the unregister in onDestroyView; registering again without that unregister
        // would happen if the view were rebuilt without it.
        EventBus.getDefault().register(this);
        // XLTaskHelper.instance() is later used by jiexiFile and mHandler case 400, so
        // initialisation must happen before any parse.
        XLTaskHelper.init(mContext);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getContext());
        vip = PreUtils.getString(mContext, "vip", "0");
        String isshow = PreUtils.getString(mContext, "isshow", "1");
        // Any value other than "1" hides rlMag with INVISIBLE, so it still takes up its layout
        // space.
        if (isshow.equals("1")) {
            rlMag.setVisibility(View.VISIBLE);
        } else {
            rlMag.setVisibility(View.INVISIBLE);
        }
        // A tap on the checkbox always opens the agreement dialog, and the checked state is
        // finally set by that dialog's buttons.
        checkBox2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClauseDialog();
            }
        });
        isyonghuchecked = PreUtils.getString(mContext, "isyonghuchecked", "0");
        if (isyonghuchecked.equals("1")) {
            checkBox2.setChecked(true);
        } else {
            checkBox2.setChecked(false);
        }
        // Only the exact value "0" hides tv_jiexi1, and GONE removes its space from the layout.
        String reisup1 = PreUtils.getString(getContext(), "jiexi1", "1");
        if (reisup1.equals("0")) {
            tv_jiexi1.setVisibility(View.GONE);
        }


        mAdapter = new CustomAdapter(videoInfos);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setErrorView(R.layout.view_error);
        // ScreenUtil.dip2px turns 8 dp into pixels for the current density, and SpaceDecoration
        // puts that gap around edge items but not around header or footer rows.
        SpaceDecoration itemDecoration = new SpaceDecoration(ScreenUtil.dip2px(getContext(), 8.0F));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);

    }

    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();
    }

    /**
     * Each time the fragment resumes, the first clipboard item is copied into et_mag if it
     * contains "magnet:?xt=urn" in any letter case. This overwrites whatever was typed.
     */
    @Override
    public void onResume() {
        super.onResume();
        //获取剪贴版
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // 返回数据
        if (clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount() > 0) {
            ClipData.Item addedClip = clipboard.getPrimaryClip().getItemAt(0);
            CharSequence addedText = addedClip.getText();
            if (addedText != null) {
                if (addedText.toString().toLowerCase().contains("magnet:?xt=urn")) {
                    // Guards against et_mag not being bound when onResume runs.
                    if (et_mag != null) {
                        et_mag.setText("" + addedText);
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Wires every click target to onClick and then calls setData, so saved history shows on first
     * display.
     */
    @Override
    protected void initEvent() {

        // Tapping the error view shows progress and calls onRefresh.
        recyclerView.getErrorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.showProgress();
                onRefresh();
            }
        });
        rlGoSearch.setOnClickListener(this);
        mag_clear.setOnClickListener(this);
        mag_search.setOnClickListener(this);
        etClear.setOnClickListener(this);
        tv_ad.setOnClickListener(this);
        tv_jiexi1.setOnClickListener(this);
        tv_jiexi2.setOnClickListener(this);
        setData();

    }

    @Override
    public void showError(String errorMsg) {
        EventUtil.showToast(mContext, errorMsg);
    }

    @Override
    public void showContent(VideoRes video) {

    }

    /**
     * Empty or null messages are ignored, and anything else goes to showError as a toast.
     */
    @Override
    public void refreshFaild(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showError(msg);
        }
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Builds a cancelable rationale dialog. Its positive button requests the given permission
     * through the activity, using the read-storage request code, so context must be an Activity or
     * the cast throws.
     */
    public void showDialog(String msg, Context context, String permission) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle("应用权限提示");
        alertBuilder.setMessage(msg + " permission is necessary");
        alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{permission},
                        MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            }
        });
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    /**
     * 检查是否有读的权限
     *
     * @param context
     */
    public boolean checkPermissionREAD_EXTERNAL_STORAGE(
            final Context context) {
        // Below API 23, permissions are granted at install, so true is returned without a check.
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat
                        .requestPermissions(
                                (Activity) context,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);

                // False means a request was just started and its answer will come later through
                // the activity's callback, not as a return value.
                return false;
            } else {
                return true;
            }

        } else {
            return true;
        }
    }

    /**
     * Dispatches the fragment's buttons: tv_jiexi1 shows a notice, tv_jiexi2 parses the magnet,
     * tv_ad handles login and sponsorship, rlGoSearch picks a local file, mag_clear empties the
     * input, mag_search reports a magnet, and tv_clear wipes history.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_jiexi1:
                EventUtil.showToast(mContext, "\u6682\u4e0d\u63d0\u4f9b\u6b64\u529f\u80fd,\u6709\u9700\u8981\u53ef\u524d\u5f80(www.cloud-disk.example)");
                break;
            // Parse button. Non-sponsored users need a positive "playcount" and accepted terms;
            // sponsored users need only the terms. On API 23 and above the permission check runs
            // first, and it calls getXunlei once storage access is granted.
            case R.id.tv_jiexi2:
                vip = PreUtils.getString(mContext, "vip", "0");
                if (!vip.equals("1")) {

                    // Read with a default of 0 here, so with no stored count a non-sponsored user
                    // gets the limit dialog. mHandler case 1 reads the same key with a default of
                    // 3 and lowers it by one per successful fetch.
                    int count = PreUtils.getInt(mContext, "playcount", 0);
                    System.out.println("count==" + count);
                    if (count > 0) {
                        // Checked before the permission step, so an unaccepted agreement never
                        // starts a permission request or a network call.
                        if (isyonghuchecked.equals("0")) {
                            Toast.makeText(mContext, "\u8bf7\u5148\u9605\u8bfb\u5e76\u540c\u610f\u7528\u6237\u4f7f\u7528\u534f\u8bae", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            checkAndRequestPermission("2");
                        } else {
                            getXunlei();
                        }
                    } else {
                        // A count of 0 or below ends here with an information dialog, and no parse
                        // is started.
                        new MaterialDialog.Builder(mContext)
                                .title("\u63d0\u793a")
                                .titleColor(ThemeUtils.getThemeColor(mContext, R.attr.colorPrimary))
                                .content("\u5f53\u65e5\u89e3\u6790\u6b21\u6570\u5df2\u6ee1\u3002\u8d5e\u52a9\u8f6f\u4ef6\u6bcf\u65e5\u4e0d\u9650\u89e3\u6790\u6b21\u6570")
                                .contentColor(ThemeUtils.getThemeColor(mContext, R.attr.colorPrimary))
                                .positiveText(R.string.close)
                                .show();
                    }
                } else {
                    // Sponsored path: same terms and permission gate as above, without the count
                    // check.
                    if (isyonghuchecked.equals("0")) {
                        Toast.makeText(mContext, "\u8bf7\u5148\u9605\u8bfb\u5e76\u540c\u610f\u7528\u6237\u4f7f\u7528\u534f\u8bae", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        checkAndRequestPermission("2");
                    } else {
                        getXunlei();
                    }
                }


                break;
            // Sponsorship button. With no stored openId it offers a login dialog. With an openId
            // and vip "0" it fetches an order. If vip is anything else it only shows a thank-you
            // toast.
            case R.id.tv_ad:
                String openId = PreUtils.getString(mContext, "openId", "");
                System.out.println("openid==" + openId);
                // An empty openId means no login yet, and the negative button starts an
                // authorisation request with scope snsapi_userinfo.
                if (TextUtils.isEmpty(openId)) {
                    new MaterialDialog.Builder(mContext)
                            .title("\u8bf7\u5148\u767b\u9646")
                            .titleColor(ThemeUtils.getThemeColor(mContext, R.attr.colorPrimary))
                            .content("\u6682\u4ec5\u652f\u6301\u5fae\u4fe1\u767b\u9646")
                            .contentColor(ThemeUtils.getThemeColor(mContext, R.attr.colorPrimary))
                            .positiveText(R.string.close)
                            .negativeText("\u5fae\u4fe1\u767b\u9646")
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog,
                                                    @NonNull DialogAction which) {
                                    try {
                                        // isWXAppInstalled is checked first so that sendReq is
                                        // only tried when the app is present; any exception
                                        // becomes a toast.
                                        if (App.getIWXAPI().isWXAppInstalled()) {
                                            // 发送授权登录唤醒微信
                                            SendAuth.Req req = new SendAuth.Req();
                                            req.scope = "snsapi_userinfo";
                                            req.state = "none";
                                            App.getIWXAPI().sendReq(req);
                                        } else {
                                            Toast.makeText(mContext, "\u672a\u5b89\u88c5\u5fae\u4fe1",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(mContext, "\u542f\u52a8\u5fae\u4fe1\u5931\u8d25",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                            })
                            .show();
                } else {
                    // Uses the cached vip field, which onClick refreshed only for tv_jiexi2.
                    if (vip.equals("0")) {
                        new MaterialDialog.Builder(mContext)
                                .title("\u53cb\u60c5\u63d0\u793a")
                                .titleColor(ThemeUtils.getThemeColor(mContext, R.attr.colorPrimary))
                                .content("\u8d5e\u52a9\u8f6f\u4ef6\u53bb\u5e7f\u544a,\u8d5e\u52a9\u540e\u529f\u80fd\u66f4\u591a,\u64ad\u653e\u901f\u5ea6\u66f4\u5feb\u5662")
                                .contentColor(ThemeUtils.getThemeColor(mContext, R.attr.colorPrimary))
                                .positiveText(R.string.close)
                                .negativeText("\u652f\u6301\u4e00\u4e0b")
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog,
                                                        @NonNull DialogAction which) {
                                        Toast.makeText(mContext, "\u83b7\u53d6\u8ba2\u5355\u4e2d...", Toast.LENGTH_SHORT).show();
                                        // The order request is blocking, so it runs on a plain
                                        // thread. Any non-empty body goes to message 4 to be
                                        // parsed as a payment request, and an empty body goes to
                                        // message 5.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                String url = "http://203.0.113.20/zhongzi/getOrder.php?openId=" + openId;
                                                // Writes the shared json field, which mHandler case
                                                // 4 reads; a parse started at the same time could
                                                // replace it first.
                                                json = HttpUtils.get(url);
                                                System.out.println("order info=" + json);
                                                if (!TextUtils.isEmpty(json)) {
                                                    mHandler.sendEmptyMessage(4);
                                                } else {
                                                    mHandler.sendEmptyMessage(5);
                                                }
                                            }
                                        }).start();
                                    }
                                })
                                .show();
                    } else {
                        EventUtil.showToast(mContext, "\u60a8\u5df2\u8d0a\u52a9,\u8b1d\u8b1d");
                    }
                }

                break;
            case R.id.rlGoSearch:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //获取文件需要读写权限
                    checkAndRequestPermission("1");
                } else {
                    Intent intents = new Intent(Intent.ACTION_GET_CONTENT);
                    intents.setType("file/*");
                    intents.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(intents, REC_REQUESTCODE);
                }

                break;

            case R.id.mag_clear:
                et_mag.setText("");
                break;
            // Report dialog. Its positive button derives the hash the same way getXunlei does,
            // reads the cached torrent's first video name as the title, and posts the report. The
            // negative button only dismisses.
            case R.id.mag_search:
                new MaterialDialog.Builder(mContext)
                        .titleColor(ThemeUtils.getThemeColor(mContext, R.attr.colorPrimary))
                        .content("\u8be5\u78c1\u529b\u94fe\u6d89\u5acc\u8fdd\u6cd5\uff0c\u6211\u8981\u4e3e\u62a5")
                        .contentColor(ThemeUtils.getThemeColor(mContext, R.attr.colorPrimary))
                        .positiveText("\u4e3e\u62a5")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog,
                                                @NonNull DialogAction which) {
                                // Unlike getXunlei, there is no minimum length check here, so
                                // short input goes straight to the length and format test below.
                                String mag = et_mag.getText().toString().toLowerCase();
                                // A full magnet is cut after "btih:" and capped at 40 characters.
                                // For example, "magnet:?xt=urn:btih:" plus 40 hex characters is 60
                                // long, which is over 45, so the 40 characters after "btih:" are
                                // kept. Shorter text is treated as a bare hash.
                                if (mag.length() > 45 && mag.contains("btih:")) {
                                    hash = mag.substring(mag.indexOf("btih:") + 5);
                                    if (hash.length() > 40) {
                                        hash = hash.substring(0, 40);
                                    }
                                } else {
                                    hash = mag;
                                }
                                // Only 40- or 32-character strings of lowercase letters and digits
                                // pass. Since the input was lowercased, a bare hash typed in
                                // capitals also passes.
                                if ((hash.length() != 40 && hash.length() != 32) || !isHashFormat(hash)) {
                                    EventUtil.showToast(mContext, "\u5f53\u524d\u78c1\u529b\u4e3a\u65e0\u6548\u78c1\u529b\u94fe");
                                    dialog.dismiss();
                                    return;
                                }
                                //缓存的种子文件
                                File file = new File(FileUtils.getSDDir() + "/Torrent/" + hash + ".torrent");
                                // Reporting needs the torrent already cached by an earlier parse;
                                // otherwise the user is told to parse first.
                                if (file.exists()) {
                                    String torrentName = "\u672a\u77e5\u79cd\u5b50";
                                    try {
                                        TorrentInfo torrentInfo = XLTaskHelper.instance().getTorrentInfo(FileUtils.getSDDir() +
                                                "/Torrent/" + hash + ".torrent");
                                        int count = torrentInfo.mFileCount;
                                        torrentName = "";
                                        // The title becomes the first sub-file ending in one of
                                        // the seven video extensions. It stays empty if none
                                        // match, and it falls back to the preset string if reading
                                        // the torrent throws.
                                        if (count > 0) {
                                            for (int i = 0; i < count; i++) {
                                                String filename = torrentInfo.mSubFileInfo[i].mFileName;
                                                if (filename.toLowerCase().endsWith(".mkv") || filename.toLowerCase().endsWith(".flv") ||
                                                        filename.toLowerCase().endsWith(".mp4") || filename.toLowerCase().endsWith(".rmvb") ||
                                                        filename.toLowerCase().endsWith(".avi") || filename.toLowerCase().endsWith(".rm") ||
                                                        filename.toLowerCase().endsWith(".wmv")) {
                                                    torrentName = filename;
                                                    break;
                                                }


                                            }

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        torrentName = "\u672a\u77e5\u79cd\u5b50";
                                    }

                                    // The form has one field, "value", whose content is the JSON
                                    // text. The request is queued and not awaited, so the
                                    // thank-you toast and dismiss run whatever the server answers.
                                    try {
                                        OkHttpClient mOkHttpClient = new OkHttpClient();
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("title", torrentName);
                                        jsonObject.put("magnet", hash.toLowerCase());
                                        jsonObject.put("isjubao", "1");
                                        jsonObject.put("imei", "123");
                                        // The sign is the MD5 of the hash followed by the same
                                        // constant sent as "imei"; getXunlei builds it the same
                                        // way.
                                        jsonObject.put("sign", MD5Util.Md5(hash + "123"));
                                        System.out.println(jsonObject.toString());
                                        final Request request = new Request.Builder()
                                                .url("http://203.0.113.10:88/addhashmap.php")
                                                .post(new FormBody.Builder().add("value",
                                                        jsonObject.toString()).build()).build();
                                        // Both callbacks run on OkHttp's thread and touch no
                                        // views; the reply is only printed.
                                        mOkHttpClient.newCall(request).enqueue(new Callback() {
                                                                                   @Override
                                                                                   public void onFailure(Call call, IOException e) {
                                                                                   }

                                                                                   @Override
                                                                                   public void onResponse(Call call, Response response) throws IOException {
                                                                                       final String responseStr = response.body().string();
                                                                                       System.out.println(responseStr);

                                                                                   }
                                                                               }

                                        );
                                        Toast.makeText(getContext(), "\u5df2\u4e3e\u62a5,\u8c22\u8c22\u53cd\u9988", Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        System.out.println("eeee==" + e.toString());
                                        Toast.makeText(getContext(), "\u8c22\u8c22\u4e3e\u62a5", Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                    }


                                } else {
                                    Toast.makeText(getContext(), "\u79cd\u5b50\u78c1\u529b\u6587\u4ef6\u4e0d\u5b58\u5728,\u8bf7\u5148\u89e3\u6790", Toast.LENGTH_SHORT).show();
                                    dialog.dismiss();
                                }

                            }
                        })
                        .negativeText("\u53d6\u6d88")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog,
                                                @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
            // Clears the stored history only. setData rebuilds the list only when history contains
            // "~~", so the visible list stays until the view is recreated.
            case R.id.tv_clear:
                PreUtils.putString(mContext, "history", "");
                EventUtil.showToast(mContext, "\u5df2\u6e05\u9664\u5217\u8868,\u91cd\u542f\u751f\u6548");

                break;
        }
    }

    /**
     * 检查安装未知来源应用权限
     */
    private void checkIsOreo(String type, int requestcode, String downurl) {
        /**
         * 判断是否是AndroidO以及更高的版本
         */

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and above, installing a package needs the unknown-sources grant.
            // Without it, the settings dialog is shown using requestcode, and onActivityResult
            // code 2 re-enters this method.
            boolean b = getActivity().getPackageManager().canRequestPackageInstalls();

            if (b) {
                checkAndRequestPermission(type);

            } else {


                startInstallPermissionSettingActivity(requestcode);
            }
        } else {
            // On M through N the storage permission flow is used, and below M the download dialog
            // opens directly with downurl.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkAndRequestPermission(type);
            } else {
                new UpdateManager(mContext).showNoticeDialog(downurl,
                        "\u6b63\u5728\u4e0b\u8f7d\u4e2d,\u8bf7\u7a0d\u540e");
            }

        }
    }

    /**
     * Handles two results: the file picker (REC_REQUESTCODE), whose path must lie under external
     * storage or the data directory, and request code 2, returning from the unknown-sources
     * settings.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == REC_REQUESTCODE) {
            Uri uri = data.getData();
            String string = uri.toString();
            // content: URIs are turned into a file path through the _data column; if that fails
            // the result is "", which falls to the path-failure toast below.
            if (string.contains("content:")) {
                string = getRealPathFromUri(mContext, uri);
            }
            System.out.println("string===" + string);
            // Paths under external storage are rebuilt as a File relative to that directory.
            if (string.indexOf(String.valueOf(Environment.getExternalStorageDirectory())) != -1) {
                // split takes a regular expression, and arr[1] is the text after the storage path.
                // For example, "/storage/emulated/0/Movies/a.mp4" gives "/Movies/a.mp4".
                String[] arr = string.split(String.valueOf(Environment.getExternalStorageDirectory()));
                // Extensions are matched with contains, not endsWith, so ".torrent" anywhere in
                // the path is enough. The list here has .3gp but not .mkv, unlike the torrent
                // sub-file filter.
                if (!string.toLowerCase().contains(".torrent") && !string.toLowerCase().contains(".mp4") &&
                        !string.toLowerCase().contains(".avi") && !string.toLowerCase().contains(".rmvb") && !string.toLowerCase().contains(".3gp") && !string.toLowerCase().contains(".wmv")
                        && !string.toLowerCase().contains(".flv")) {
                    Toast.makeText(mContext, "\u8be5\u6587\u4ef6\u540e\u7f00\u683c\u5f0f\u4e0d\u5bf9\uff01", Toast.LENGTH_SHORT).show();
                    return;
                }

                final File file1 = new File(Environment.getExternalStorageDirectory(), arr[1]);
                System.out.println("getAbsolutePath===" + file1.getAbsolutePath());
                System.out.println("getPath===" + file1.getPath());
                System.out.println("string===" + string);
                System.out.println("a1===" + arr[1]);

                jiexiFile(file1);

            } else if (string.indexOf(String.valueOf(Environment.getDataDirectory())) != -1) {
                if (!string.toLowerCase().contains(".torrent") && !string.toLowerCase().contains(".mp4") &&
                        !string.toLowerCase().contains(".avi") && !string.toLowerCase().contains(".rmvb") && !string.toLowerCase().contains(".3gp") && !string.toLowerCase().contains(".wmv")
                        && !string.toLowerCase().contains(".flv")) {
                    Toast.makeText(mContext, "\u8be5\u6587\u4ef6\u540e\u7f00\u683c\u5f0f\u4e0d\u5bf9\uff01", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Same rebuild as above, relative to the data directory; the toast shows the
                // relative part.
                String[] arr = string.split(String.valueOf(Environment.getDataDirectory()));
                Toast.makeText(mContext, arr[1], Toast.LENGTH_SHORT).show();
                final File file2 = new File(Environment.getDataDirectory(), arr[1]);

                jiexiFile(file2);
            } else {
                Toast.makeText(mContext, "\u6587\u4ef6\u8def\u5f84\u89e3\u6790\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            // Only RESULT_OK from the settings screen continues, and it retries with type "3" and
            // downloadurl2.
            checkIsOreo("3", 2, downloadurl2);
        }

    }

    /**
     * Adds one history entry for the file and refreshes the list. A .torrent records its first
     * video sub-file and that file's index; any other file records its own name and index 0. New
     * entries go in front, so the list is newest first.
     */
    private void jiexiFile(File file) {
        // Any path containing ".torrent" is read through XLTaskHelper; other files are recorded as
        // they are.
        if (file.getAbsolutePath().toLowerCase().contains(".torrent")) {
            try {
                TorrentInfo torrentInfo = XLTaskHelper.instance().getTorrentInfo(file.getAbsolutePath());
                int count = torrentInfo.mFileCount;
                System.out.println("a count===" + count);
                if (count > 0) {
                    String yes = "no";
                    // Stops at the first matching sub-file, so a torrent with several videos adds
                    // just one entry. The "yes" or "no" flag controls the no-video toast below.
                    for (int i = 0; i < count; i++) {
                        String filename = torrentInfo.mSubFileInfo[i].mFileName;

                        System.out.println("filename===" + torrentInfo.mSubFileInfo[i].mFileName);
                        System.out.println("filesize===" + torrentInfo.mSubFileInfo[i].mFileSize);
                        System.out.println("fileindex===" + torrentInfo.mSubFileInfo[i].mFileIndex);
                        if (filename.toLowerCase().endsWith(".mkv") || filename.toLowerCase().endsWith(".flv") ||
                                filename.toLowerCase().endsWith(".mp4") || filename.toLowerCase().endsWith(".rmvb") ||
                                filename.toLowerCase().endsWith(".avi") || filename.toLowerCase().endsWith(".rm") ||
                                filename.toLowerCase().endsWith(".wmv")) {
                            // The entry fields are title, sub-file index, path of the .torrent
                            // file and current hash, which setData maps to title, dataId, moreURL
                            // and score.
                            String shouci = filename + "~~" + torrentInfo.mSubFileInfo[i].mFileIndex + "~~" + file.getAbsolutePath() + "~~" + hash;
                            String history = PreUtils.getString(mContext, "history", "");
                            // With empty history the entry is stored alone, because a leading "|"
                            // would make setData split out an empty record.
                            if (TextUtils.isEmpty(history)) {
                                PreUtils.putString(mContext, "history", shouci);//第一个缓存文件
                            } else {
                                PreUtils.putString(mContext, "history", shouci + "|" + history);
                            }

                            setData();
                            yes = "yes";
                            break;
                        }

                    }
                    if (yes.equals("no")) {
                        Toast.makeText(mContext, "\u8be5\u79cd\u5b50\u4e0d\u5305\u542b\u89c6\u9891\u6587\u4ef6\uff01", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(mContext, "\u89e3\u6790\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mContext, "\u89e3\u6790\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Name is the text after the last "/". For example, "/storage/emulated/0/a.mp4" gives
            // "a.mp4~~0~~/storage/emulated/0/a.mp4~~" plus the current hash.
            final String shouci = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1) + "~~" + 0 + "~~" + file.getAbsolutePath() + "~~" + hash;
            String history = PreUtils.getString(mContext, "history", "");
            if (TextUtils.isEmpty(history)) {
                PreUtils.putString(mContext, "history", shouci);//第一个缓存文件
            } else {
                PreUtils.putString(mContext, "history", shouci + "|" + history);
            }
            setData();
        }
    }

    /**
     * Unregisters from EventBus, matching the register in initView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Built with no Looper argument, so it runs on the thread that creates the fragment.
     * Background threads and OkHttp callbacks post codes here so that view work stays on that
     * thread: 0 failure, 1 torrent download check, 2 and 3 server file lists, 4 and 5 order
     * results, 404 blocked magnet, 400 fetch or reuse torrent.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message hides the loading view first; case 400 shows it again when it starts a
            // download.
            mLoading.setVisibility(View.GONE);
            switch (msg.what) {
                case 0:
                    EventUtil.showToast(mContext, "\u89e3\u6790\u5931\u8d25");
                    break;
                // Posted 6 s after a magnet task starts. If the torrent file has arrived by then,
                // one use is taken from "playcount" (default 3, so a first fetch stores 2) and the
                // torrent is parsed. Otherwise it reports failure; the 6 s is not extended.
                case 1:
                    int playcount =0;
                    File file3 = new File(FileUtils.getSDDir() + "/Torrent/" + hash + ".torrent");
                    if (file3.exists()) {
                         playcount = PreUtils.getInt(mContext, "playcount", 3);
                         playcount--;
                        PreUtils.putInt(mContext, "playcount", playcount);
                        jiexiFile(file3);
                    } else {
                        EventUtil.showToast(mContext, "\u89e3\u6790\u5931\u8d25");
                    }
                    break;

                // Expects {"statu":"1","datas":[{name,index},...]}. Each item is prepended to
                // history with the literal path "test", so later items end up nearer the front.
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String statu = jsonObject.optString("statu");
                        if (statu.equals("1")) {
                            JSONArray jsonArray = jsonObject.optJSONArray("datas");


                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.optJSONObject(i);
                                String shouci = jsonObject.optString("name") + "~~" + jsonObject.optString("index") + "~~" + "test" + "~~" + hash;
                                String history = PreUtils.getString(mContext, "history", "");
                                if (TextUtils.isEmpty(history)) {
                                    PreUtils.putString(mContext, "history", shouci);//第一个缓存文件
                                } else {
                                    PreUtils.putString(mContext, "history", shouci + "|" + history);
                                }
                            }


                            try {
                                setData();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            EventUtil.showToast(mContext, "\u89e3\u6790\u5931\u8d25");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        EventUtil.showToast(mContext, "\u89e3\u6790\u5931\u8d25");
                    }

                    break;
                // Fallback format with a "MagSearch" array of {name,index}, stored the same way as
                // case 2 with no status check.
                case 3:
                    try {
                        JSONObject j1 = new JSONObject(json);
                        JSONArray jsonArray = j1.optJSONArray("MagSearch");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            String shouci = jsonObject.optString("name") + "~~" + jsonObject.optString("index") + "~~" + "test" + "~~" + hash;
                            String history = PreUtils.getString(mContext, "history", "");
                            if (TextUtils.isEmpty(history)) {
                                PreUtils.putString(mContext, "history", shouci);//第一个缓存文件
                            } else {
                                PreUtils.putString(mContext, "history", shouci + "|" + history);
                            }
                        }
                        try {
                            setData();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        EventUtil.showToast(mContext, "\u89e3\u6790\u5931\u8d25");
                    }
                    break;
                // json must have appid, partnerid, prepayid, noncestr, timestamp, package and
                // sign. A missing key throws JSONException and shows the order-error toast instead
                // of sending.
                case 4:
                    try {
                        JSONObject jsonObject1 = new JSONObject(json);
                        PayReq req = new PayReq();//分配我们的请求实体
                        req.appId = jsonObject1.getString("appid");
                        req.partnerId = jsonObject1.getString("partnerid");//微信支付分配的商户号
                        req.prepayId = jsonObject1.getString("prepayid");//交易号码

                        req.nonceStr = jsonObject1.getString("noncestr");//32为以内的随机字符串
                        req.timeStamp = jsonObject1.getString("timestamp");//时间

                        req.packageValue = jsonObject1.getString("package");//商家根据支付文档填写包名
                        req.sign = jsonObject1.getString("sign");
                        req.extData = "appzhongzi"; // optional

                        Toast.makeText(mContext, "\u524d\u5f80\u652f\u4ed8...", Toast.LENGTH_SHORT).show();

                        App.getIWXAPI().sendReq(req);
                    } catch (JSONException e) {
                        e.printStackTrace();

                        EventUtil.showToast(mContext, "\u83b7\u53d6\u8ba2\u5355\u51fa\u95193");
                    }
                    break;

                case 5:
                    EventUtil.showToast(mContext, "\u83b7\u53d6\u8ba2\u5355\u51fa\u9519");
                    break;
                // Posted when the check endpoint answered code "200"; nothing is downloaded.
                case 404:
                    Toast.makeText(mContext, "\u94fe\u63a5\u6d89\u5acc\u8fdd\u6cd5\uff0c\u5df2\u5c4f\u853d", Toast.LENGTH_SHORT).show();
                    break;
                // Makes sure the Torrent folder exists and reuses a cached .torrent for this hash.
                // Otherwise it builds a magnet from the hash, starts the download into that folder
                // and schedules message 1 to check in 6 s.
                case 400:
                    FileUtils.createIfNoExists(FileUtils.getSDDir() +
                            "/Torrent/");
                    File file1 = new File(FileUtils.getSDDir() + "/Torrent/" +
                            hash + ".torrent");
                    System.out.println("filepath=" + file1.getAbsolutePath());
                    if (file1.exists()) {
                        jiexiFile(file1);
                    } else {
                        try {
                            String filename = hash + ".torrent";
                            String filepath = "magnet:?xt=urn:btih:" + hash;
                            System.out.println("mag=" + filepath);
                            XLTaskHelper.instance().addMagentTask(
                                    filepath,
                                    FileUtils.getSDDir() + "/Torrent/",
                                    filename);
                            mLoading.setVisibility(View.VISIBLE);
                            // A fixed delay rather than a completion callback, so a slow download
                            // shows as a failure in case 1.
                            mHandler.sendEmptyMessageDelayed(1, 6000);
                        } catch (Exception e) {
                            e.printStackTrace();
                            EventUtil.showToast(mContext, "\u89e3\u6790\u5931\u8d25");
                        }
                    }
                    break;


            }

        }
    };

    /**
     * 取目录
     */

    Runnable getHashInfo = new Runnable() {
        @Override
        public void run() {
            // Tries mUrl first and posts 2 on any non-empty body. An empty body falls back to a
            // request signed with the current time, which posts 3 on success or 0 on empty or
            // error.
            json = HttpUtils.get(mUrl);
            System.out.println("hashinfo=" + json);
            if (!TextUtils.isEmpty(json)) {
                mHandler.sendEmptyMessage(2);
            } else {
                try {
                    // The MD5 sign covers the millisecond time followed by a fixed suffix, and the
                    // same time value is sent as a parameter.
                    String time = System.currentTimeMillis() + "";
                    String sign = MD5Util.Md5(time + "SIGN_SALT");
                    String url = "http://203.0.113.10:81/youku/magtest.php?type=fileinfo&hash=" + hash + "&time=" + time + "&sign=" + sign;
                    json = HttpUtils.get(url);
                    System.out.println("hashinfo2222=" + json);
                    if (!TextUtils.isEmpty(json)) {
                        mHandler.sendEmptyMessage(3);
                    } else {
                        mHandler.sendEmptyMessage(0);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(0);
                }
            }
        }
    };


    /**
     * Rebuilds videoInfos from the "history" preference and notifies the adapter. Each
     * "|"-separated entry is split on "~~" into title, dataId, moreURL and score.
     */
    private void setData() {
        String history = PreUtils.getString(mContext, "history", "");
        System.out.println("ss===" + history);
        // If history has no "~~", which includes the empty string, the list and adapter are left
        // unchanged.
        if (history.contains("~~")) {
            final String[] historyList = history.split("\\|");
            videoInfos.clear();
            if (historyList.length > 0) {
                for (int i = 0; i < historyList.length; i++) {
                    System.out.println("sss===" + historyList[i]);
                    // Each entry needs at least four "~~" parts; for example
                    // "a.mp4~~0~~/x/a.mp4~~h" fills all four fields.
                    String[] item = historyList[i].split("~~");
                    VideoInfo videoInfo = new VideoInfo();
                    videoInfo.title = item[0];
                    videoInfo.dataId = item[1];
                    videoInfo.moreURL = item[2];
                    videoInfo.score = item[3];
                    videoInfos.add(videoInfo);
                }
            }


            if (videoInfos != null) {
                mAdapter.notifyDataSetChanged();
                String vipState = PreUtils.getString(mContext, "vip", "0");
                if (vipState.equals("0")) {
                }
            }
        }

    }

    /**
     * Get a file path from a Uri by querying its _data column.
     *
     * @param context    The context.
     * @param contentUri The Uri to query.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        // Reads the _data column of the first row. A provider that lacks the column, or any other
        // exception, gives "".
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null,
                    null, null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // The cursor is always closed in the finally block, including when an empty string is
            // returned.
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {//没有 _data 列的文档提供者: 路径解析失败
            e.printStackTrace();
            return "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Collects whichever of write and read storage are still missing, then acts by type: "1" opens
     * the file picker, "2" runs getXunlei, "3" opens the download dialog. Missing permissions are
     * requested with codes 1024, 1025 or 1026, and onRequestPermissionsResult maps those codes
     * back to the same actions.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission(String type) {
        // Both storage permissions are checked separately, so only the missing ones are requested.
        List<String> lackedPermission = new ArrayList<String>();
        if (!(mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!(mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        // 权限都已经有了，那么直接调用SDK
        if (lackedPermission.size() == 0 && type.equals("1")) {

            Intent intents = new Intent(Intent.ACTION_GET_CONTENT);
            intents.setType("file/*");
            intents.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intents, REC_REQUESTCODE);

        } else if (lackedPermission.size() == 0 && type.equals("2")) {
            getXunlei();
        } else if (lackedPermission.size() == 0 && type.equals("3")) {
            //   下载安装
            new UpdateManager(mContext).showNoticeDialog(downloadurl2,
                    "\u6b63\u5728\u4e0b\u8f7d\u4e2d,\u8bf7\u7a0d\u540e");
        } else {
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限，如果获得权限就可以调用SDK，否则不要调用SDK。
            if (type.equals("1")) {
                // Only the missing permissions go into the request array.
                // Fragment.requestPermissions delivers the answer to this fragment's
                // onRequestPermissionsResult.
                String[] requestPermissions = new String[lackedPermission.size()];
                lackedPermission.toArray(requestPermissions);
                requestPermissions(requestPermissions, 1024);

            }
            if (type.equals("2")) {
                String[] requestPermissions = new String[lackedPermission.size()];
                lackedPermission.toArray(requestPermissions);
                requestPermissions(requestPermissions, 1025);

            }
            if (type.equals("3")) {
                String[] requestPermissions = new String[lackedPermission.size()];
                lackedPermission.toArray(requestPermissions);
                requestPermissions(requestPermissions, 1026);

            }
        }
    }

    /**
     * Returns false on the first denial. An empty array, as when a request is interrupted, counts
     * as all granted.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Resumes the action that each request code stood for once everything is granted; a denial or
     * any other code shows the missing-permission toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {

            Intent intents = new Intent(Intent.ACTION_GET_CONTENT);
            intents.setType("file/*");
            intents.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intents, REC_REQUESTCODE);
        } else if (requestCode == 1025 && hasAllPermissionsGranted(grantResults)) {
            getXunlei();
        } else if (requestCode == 1026 && hasAllPermissionsGranted(grantResults)) {
            new UpdateManager(mContext).showNoticeDialog(downloadurl2,
                    "\u6b63\u5728\u4e0b\u8f7d\u4e2d,\u8bf7\u7a0d\u540e");
        } else {
            // 如果用户没有授权，那么应该说明意图，引导用户去设置里面授权。
            Toast.makeText(mContext, "\u7f3a\u5c11\u76f8\u5173\u6743\u9650", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Validates the input, extracts and checks the hash, and asks the server whether this magnet
     * is blocked. Code "200" posts 404; any other reply, an unparsable reply or a network failure
     * posts 400, which goes on to fetch or reuse the torrent.
     */
    private void getXunlei() {
        final String mag = et_mag.getText().toString().toLowerCase();

        // Rejects empty input and input under 40 characters before hash extraction.
        if (TextUtils.isEmpty(mag) || mag.length() < 40) {
            EventUtil.showToast(mContext, "\u65e0\u6548\u78c1\u529b\u94fe");
            return;
        }
        try {

            // Same extraction as the report dialog: after "btih:" capped at 40 characters when
            // longer than 45, otherwise the whole text. The result is written to the hash field
            // that mHandler later reads.
            if (mag.length() > 45 && mag.contains("btih:")) {
                hash = mag.substring(mag.indexOf("btih:") + 5);
                if (hash.length() > 40) {
                    hash = hash.substring(0, 40);
                }
            } else {
                hash = mag;
            }
            // A failing check returns here, before any request is made.
            if ((hash.length() != 40 && hash.length() != 32) || !isHashFormat(hash)) {
                EventUtil.showToast(mContext, "\u65e0\u6548\u78c1\u529b\u94fe");
                return;
            }

            try {
                OkHttpClient mOkHttpClient = new OkHttpClient();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("magnet", hash.toLowerCase());
                jsonObject.put("imei", "123");
                jsonObject.put("sign", MD5Util.Md5(hash + "123"));
                System.out.println(jsonObject.toString());
                final Request request = new Request.Builder()
                        .url("http://203.0.113.10:88/checkhashmap.php")
                        .post(new FormBody.Builder().add("value",
                                jsonObject.toString()).build()).build();
                mOkHttpClient.newCall(request).enqueue(new Callback() {
                                                           @Override
                                                           public void onFailure(Call call, IOException e) {
                                                               // A network failure does not stop parsing; it goes
                                                               // on as if the magnet were allowed.
                                                               mHandler.sendEmptyMessage(400);
                                                           }

                                                           @Override
                                                           public void onResponse(Call call, Response response) throws IOException {
                                                               final String responseStr = response.body().string();

                                                               System.out.println(responseStr);
                                                               try {
                                                                   JSONObject j = new JSONObject(responseStr);
                                                                   String code = j.optString("code");
                                                                   // Only the string "200" in "code" counts as blocked;
                                                                   // JSON errors fall through to 400 like failures.
                                                                   if (code.equals("200")) {
                                                                       mHandler.sendEmptyMessage(404);
                                                                   } else {
                                                                       mHandler.sendEmptyMessage(400);
                                                                   }
                                                               } catch (JSONException e) {
                                                                   e.printStackTrace();
                                                                   mHandler.sendEmptyMessage(400);
                                                               }
                                                           }
                                                       }

                );

            } catch (Exception e) {
                e.printStackTrace();
                System.out.print("eee=" + e.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
            System.out.print("eee=" + e.toString());
        }

    }


    /**
     * 开启未知来源设置页面
     */

    private void startInstallPermissionSettingActivity(final int requestCode) {
        // Two-button dialog. Positive only closes it; negative opens the unknown-sources screen
        // for this package with requestCode, which onActivityResult code 2 handles.
        new MaterialDialog.Builder(mContext)
                .title("\u63d0\u793a")
                .titleColor(ThemeUtils.getThemeColor(mContext, R.attr.colorPrimary))
                .content("\u5e94\u7528\u7f3a\u5c11\u5b89\u88c5\u672a\u77e5\u5e94\u7528\u6743\u9650\uff01\u8bf7\u6253\u5f00\u6240\u9700\u8981\u7684\u6743\u9650\u3002")
                .contentColor(ThemeUtils.getThemeColor(mContext, R.attr.colorPrimary))
                .positiveText(R.string.close)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .negativeText("\u53bb\u8bbe\u7f6e")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getActivity().getPackageName()));
                        //此处可以为每一个应用设置一个请求码
                        startActivityForResult(intent, requestCode);
                    }
                })
                .show();

    }

    /**
     * Accepts one or more lowercase letters or digits, not just hex digits; null gives false.
     * Length is checked by the callers.
     */
    private static boolean isHashFormat(String value) {
        return value != null && value.matches("[0-9a-z]+");
    }

    /**
     * Returns the current millisecond time, prefixed by type when it is not null; for example
     * "text" gives "text" followed by the time.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * 用户协议展示
     */
    private void showClauseDialog() {
        // Shows the agreement text in a scrolling TextView inside a white dialog whose width is
        // 4/5 of the screen.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_clause2, null);
        final android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(mContext).setView(view).show();
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        // 获取屏幕的宽和高
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The width uses integer math before rounding; for example a 1080-pixel screen gives 4 *
        // 1080 / 5 = 864.
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // 宽度为手机屏幕宽度的一定百分比
        int width = Math.round(4 * screenWidth / 5);
        params.width = width;
        alertDialog.getWindow().setAttributes(params);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
        TextView textView = view.findViewById(R.id.txtView);
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        textView.setText(R.string.yonghu);
        Button submit = view.findViewById(R.id.clause_submit);
        Button cancel = view.findViewById(R.id.clause_cancel);
        // Accepting saves "1" to preferences and to the field, so the parse gate in onClick passes
        // from then on.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreUtils.putString(mContext, "isyonghuchecked", "1");
                isyonghuchecked = "1";
                alertDialog.dismiss();
                checkBox2.setChecked(true);
            }
        });
        // Declining saves "0" and unchecks the box, so the parse gate blocks again.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox2.setChecked(false);
                PreUtils.putString(mContext, "isyonghuchecked", "0");
                isyonghuchecked = "0";
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Lists VideoInfo rows. Tapping a row's title or image opens VideoInfoActivity when the row's
     * moreURL names an existing file; otherwise it shows a toast.
     */
    class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.CustomViewHolder> {

        /**
         * The same list object as videoInfos, so setData's changes appear here without a new
         * adapter.
         */
        private List<Object> mData;

        final static int TYPE_DATA = 0;
        final static int TYPE_AD = 1;//广告

        /**
         * Returns TYPE_DATA for every position, so onCreateViewHolder inflates item_video and
         * every row is cast to VideoInfo.
         */
        @Override
        public int getItemViewType(int position) {
            return TYPE_DATA;
        }

        public CustomAdapter(List data) {
            mData = data;
        }

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = viewType == TYPE_AD ? R.layout.item_express_ad : R.layout.item_video;
            View view = LayoutInflater.from(parent.getContext()).inflate(layout, null);
            return new CustomViewHolder(view);
        }

        @Override
        public int getItemCount() {

            return mData != null ? mData.size() : 0;
        }

        /**
         * position is captured when the row is bound and used again when it is tapped, so the tap
         * reads whatever mData holds at that index at tap time.
         */
        @Override
        public void onBindViewHolder(CustomViewHolder holder, final int position) {

            // Both listeners check the file and open the same screen; any exception, such as a bad
            // cast, is shown as a toast.
            if (TYPE_AD != getItemViewType(position)) {
                holder.title.setText(((VideoInfo) mData.get(position)).title);
                holder.title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String moreurl = ((VideoInfo) mData.get(position)).moreURL;
                            System.out.println("moreurl=" + moreurl);
                            File file = new File(moreurl);
                            // moreURL is a file path, and rows whose path no longer exists ask the
                            // user to parse again instead of opening.
                            if (file.exists()) {
                                if (vip.equals("1")) {
                                    VideoInfoActivity.start(mContext, (VideoInfo) mData.get(position));
                                } else {
                                    VideoInfoActivity.start(mContext, (VideoInfo) mData.get(position));
                                }
                            } else {
                                EventUtil.showToast(mContext, "\u6587\u4ef6\u4e0d\u5b58\u5728\uff01\u8bf7\u91cd\u65b0\u89e3\u6790");
                            }
                        } catch (Exception e) {
                            EventUtil.showToast(mContext, e.toString());
                        }
                    }
                });
                holder.img_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            File file = new File(((VideoInfo) mData.get(position)).moreURL);
                            if (file.exists()) {
                                if (vip.equals("1")) {
                                    VideoInfoActivity.start(mContext, (VideoInfo) mData.get(position));
                                } else {
                                    VideoInfoActivity.start(mContext, (VideoInfo) mData.get(position));
                                }
                            } else {
                                EventUtil.showToast(mContext, "\u6587\u4ef6\u4e0d\u5b58\u5728\uff01\u8bf7\u91cd\u65b0\u89e3\u6790");
                            }
                        } catch (Exception e) {
                            EventUtil.showToast(mContext, e.toString());
                        }
                    }
                });
            }
        }

        /**
         * Finds tv_title, img_video and express_ad_container in the inflated row.
         */
        class CustomViewHolder extends RecyclerView.ViewHolder {
            public ImageView img_video;
            public TextView title;
            public ViewGroup container;

            public CustomViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tv_title);
                img_video = itemView.findViewById(R.id.img_video);
                container = itemView.findViewById(R.id.express_ad_container);
            }
        }
    }

}
