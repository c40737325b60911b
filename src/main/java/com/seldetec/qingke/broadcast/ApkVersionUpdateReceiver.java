/*
 * Responds to an update broadcast by asking the user whether to update. The host activity comes
 * from the "activityType" extra: "MAIN" selects MyApplication's main activity, and any other value
 * selects the home activity. Confirming shows a 0 to 100 horizontal progress dialog, then
 * downloads the file named by the "appLocation" extra to QingKe.apk in the app's external files
 * directory. The progressDialog and file fields carry state from the click through the download
 * callbacks to installApk. On success the progress dialog is dismissed and the package installer
 * is launched. On failure the progress dialog is only dismissed.
 */
package com.seldetec.qingke.broadcast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.seldetec.qingke.MyApplication;
import com.seldetec.qingke.R;
import com.seldetec.qingke.utils.DownloadUtil;

import java.io.File;

public class ApkVersionUpdateReceiver extends BroadcastReceiver {

    private ProgressDialog progressDialog;

    private File file;

    @Override
    public void onReceive(final Context context, Intent intent) {
        Activity activity;
        // equals is called on the literal, so a missing extra (null) falls through to the home
        // activity.
        if ("MAIN".equals(intent.getStringExtra("activityType"))) {
            // 从主界面发送过来的广播
            activity = MyApplication.getMainActivity();
        } else {
            // 从首页发送过来的广播
            activity = MyApplication.getsHomeActivity();
        }
        // Read here and declared final so that the button listener can pass it to downloadApk
        // later.
        final String appLocation = intent.getStringExtra("appLocation");

        MyApplication.getHandler().showLog("ApkVersionUpdateReceiver");

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.dialog_update_title));
        builder.setMessage("");
        builder.setCancelable(false);
        builder.setPositiveButton(activity.getString(R.string.dialog_setup_button_update), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The progress dialog is created once per receiver instance and then reused.
                // Repeated clicks reset nothing, so the bar keeps its last value until a download
                // reports new progress.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(activity);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setTitle(activity.getString(R.string.dialog_update_progress_title));
                    progressDialog.setMessage(activity.getString(R.string.dialog_update_progress_message));
                    progressDialog.setCancelable(false);//设置是否可以通过点击Back键取消
                    progressDialog.setIndeterminate(false);//设置进度条是否为不明确
                    progressDialog.setMax(100);
                    progressDialog.setProgress(0);
                }

                progressDialog.show();

                downloadApk(appLocation, activity);
            }

        });
        // The listener is empty because AlertDialog buttons dismiss the dialog on their own;
        // cancel just closes it.
        builder.setNegativeButton(activity.getString(R.string.dialog_setup_button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.show();
    }

    private void downloadApk(String downloadUrl, Activity activity) {
        String path = "";
        try {
            // getExternalFilesDir can return null when shared storage is unavailable. The
            // resulting NullPointerException is caught here.
            path = activity.getExternalFilesDir(null).getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The file is stored in a field because installApk, reached later from the success
        // callback, needs the same File.
        file = new File(path, "QingKe.apk");
        String targetPath = file.getAbsolutePath();
        // Any earlier download is removed first so that the new download does not mix with an old
        // file of the same name.
        if (file.exists()) {
            file.delete();
        }
        try {
            DownloadUtil.get().download(downloadUrl, targetPath, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });
                    // installApk is called straight from the callback, outside the runOnUiThread
                    // block that dismisses the dialog.
                    installApk(activity);
                }

                @Override
                public void onDownloading(int progress) {
                    // The value is expected in 0 to 100, matching setMax(100) on the progress
                    // dialog.
                    progressDialog.setProgress(progress);
                }

                @Override
                public void onDownloadFailed() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 安装下载的 APK 文件
    private void installApk(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // authority 应与 AndroidManifest.xml 中定义的 authorities 匹配
            data = FileProvider.getUriForFile(activity,
                    "com.seldetec.qingke.provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            data = Uri.fromFile(file);
        }
        // The package-archive MIME type routes the intent to the system package installer.
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }
}
