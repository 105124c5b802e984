/*
 * Offers a download in a dialog and, on confirmation, fetches the URL into the Download folder on
 * a worker thread. The worker reports to mHandler on the main looper: PROGRESS messages move the
 * progress bar, DONE carries the saved File and opens the package installer on it, and FAILED
 * shows a toast. download sets mProgressDialog before it starts the thread, and after that only
 * the handler touches it.
 */
package com.brinevo.ghost.zhongzi.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

//下载安装包并打开安装界面
public class UpdateManager {
    /**
     * Values of msg.what that the download thread sends to mHandler.
     */
    private static final int PROGRESS = 1;
    private static final int DONE = 2;
    private static final int FAILED = 3;
    private final Context mContext;
    private MaterialDialog mProgressDialog;

    public UpdateManager(Context context) {
        mContext = context;
    }

    public void showNoticeDialog(final String url, String message) {
        new MaterialDialog.Builder(mContext)
                .title("\u63d0\u793a")
                .content(message)
                .positiveText("\u4e0b\u8f7d")
                .negativeText("\u53d6\u6d88")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        download(url);
                    }
                })
                .show();
    }

    private void download(final String url) {
        // It cannot be cancelled, so it stays up until the handler dismisses it on DONE or FAILED.
        mProgressDialog = new MaterialDialog.Builder(mContext)
                .content("\u6b63\u5728\u4e0b\u8f7d")
                .progress(false, 100)
                .cancelable(false)
                .show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtils.createIfNoExists(FileUtils.getSDDir() + "/Download/");
                // The file is named after the text past the last slash, so a URL ending in
                // /app.apk saves as Download/app.apk.
                File file = new File(FileUtils.getSDDir() + "/Download/" + url.substring(url.lastIndexOf('/') + 1));
                // The output file is opened before the status check, so a failed reply leaves an
                // empty file for the catch block to delete.
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                     OutputStream out = new FileOutputStream(file)) {
                    if (!response.isSuccessful()) {
                        throw new Exception("HTTP " + response.code());
                    }
                    long total = response.body().contentLength();
                    InputStream in = response.body().byteStream();
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        // Percent done: 500 of 2000 bytes gives 25. When contentLength is -1
                        // (unknown), max picks done and the bar reports 100.
                        mHandler.obtainMessage(PROGRESS, (int) (done * 100 / Math.max(total, done)), 0).sendToTarget();
                    }
                    mHandler.obtainMessage(DONE, file).sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Removes the empty or partial file so a failed download leaves nothing
                    // behind.
                    file.delete();
                    mHandler.sendEmptyMessage(FAILED);
                }
            }
        }).start();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PROGRESS) {
                mProgressDialog.setProgress(msg.arg1);
                return;
            }
            // Both DONE and FAILED end the download, so the dialog closes in either case.
            mProgressDialog.dismiss();
            if (msg.what == DONE) {
                //打开安装界面
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // getUriForFile needs a FileProvider registered under this authority whose paths
                // cover the Download folder, or it throws.
                intent.setDataAndType(FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider",
                        (File) msg.obj), "application/vnd.android.package-archive");
                // NEW_TASK allows the start from a context that is not an activity, and the read
                // grant lets the installer open the content URI.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mContext.startActivity(intent);
            } else {
                EventUtil.showToast(mContext, "\u4e0b\u8f7d\u5931\u8d25");
            }
        }
    };
}
