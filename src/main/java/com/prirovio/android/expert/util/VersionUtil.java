/*
 * Offers an app update, downloads the new APK with the system DownloadManager and hands it to the
 * package installer. versionUpdate shows the dialog, and its confirm button starts downloadApk.
 * downloadApk polls the download on a new thread, then on the main thread checks the
 * install-from-unknown-sources grant on Android 8+ and calls installApk. It also turns the confirm
 * button into a manual install trigger. Every step shares the single file at tempPath, and each
 * download deletes any earlier copy first.
 */
package com.prirovio.android.expert.util;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.prirovio.android.capvisionframework.view.BaseActivity;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.capvisionframework.constant.Config;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VersionUtil {
    public static final String DOWNLOAD_APK_NAME = "prirovioExpert.apk";
    /**
     * Built once when the class loads from Config.getAppDataRootDir(); downloads write to this one
     * path and every install call reads it.
     */
    public static final String tempPath = Config.getAppDataRootDir() + File.separator + DOWNLOAD_APK_NAME;
    /**
     * Request code for the unknown-sources settings screen; the host activity receives its result
     * under this code.
     */
    public static final int GET_UNKNOWN_APP_SOURCR = 100;
    public static final int INSTALL_REQUEST_CODE = 99;

    /**
     * type picks the permission host for the later install grant: 1 uses activityPermission, any
     * other value uses permissionAble; isMust is passed on to the dialog and to downloadApk, and
     * cancel does nothing here.
     */
    public void versionUpdate(int type, BaseActivity context,com.prirovio.android.expert.common.BaseActivity activityPermission, BaseFragment permissionAble,boolean isMust,String downloadUrl) {
        DialogUtil.showVerisonUpdataDialog(context, "示例应用发布新功能，请点击“下载更新”安装使用最新版本。", "取消", "下载更新", new DialogUtil.OnDialogUpdateVersionClickListener() {
            @Override
            public void onConfirm(View progressView, Button confirm) {
                Toast.makeText(context, "正在进行版本更新", Toast.LENGTH_SHORT).show();
                // The button is made unclickable before the download starts so repeated taps
                // cannot enqueue a second download; only the completion branch makes it clickable
                // again.
                confirm.setText("下载中");
                confirm.setClickable(false);
                downloadApk(type,context,activityPermission,permissionAble, downloadUrl, progressView, confirm,isMust);
            }

            @Override
            public void onCancel() {
            }
        }, isMust);
    }

    /**
     * 下载新apk，完成后安装
     */
    public void downloadApk(int type, BaseActivity context,com.prirovio.android.expert.common.BaseActivity activityPermissionAble, BaseFragment permissionAble,String downloadUrl,final View progressView, final Button confirm,boolean isMust) {
        // Captured up front so the completion handler can reset the progress view's width to 0.
        final RelativeLayout.LayoutParams progressViewLayoutParams = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
        final int allwidth = confirm.getWidth();
        // The body blocks while polling, so subscribeOn moves it to a new thread and observeOn
        // brings completion and error back to the main thread; onErrorReturn turns the error into
        // a value so the bare subscribe() has no unhandled error.
        Observable.create(subscriber -> {
            // 初始化目标文件，并删除已经存文件
            File file = new File(tempPath);
            // Removing a leftover APK means a stale file from an earlier attempt is never the one
            // installed.
            if (file.exists()) {
                file.delete();
            }
            try {
                // 下载新的apk
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Query query = new DownloadManager.Query();
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
                request.setTitle("示例应用新版本");
                request.setMimeType("application/vnd.android.package-archive");
                request.setDestinationUri(Uri.fromFile(file));
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                //添加请求队列
                long requestId = downloadManager.enqueue(request);
                // enqueue returns this download's id, and filtering on it makes each query return
                // only this download's row.
                query.setFilterById(requestId);
                // 0 matches none of the DownloadManager status constants, so the loop always
                // queries at least once.
                int status = 0;
                // This runs on the worker thread, so the text change is posted to the button's UI
                // thread.
                confirm.post(() -> confirm.setText("正在努力下载中，请稍等..."));
                // 轮询下载状态直到成功
                while (status != DownloadManager.STATUS_SUCCESSFUL) {
                    Cursor cursor = downloadManager.query(query);
                    // No row for the id means the download no longer exists in DownloadManager,
                    // which is treated the same as a failed download.
                    if (cursor.getCount() == 0) {
                        cursor.close();
                        throw new Exception("download failed");
                    }
                    // With the id filter there is at most one row, so status ends up as that row's
                    // value.
                    while (cursor.moveToNext()) {
                        status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    }
                    cursor.close();
                    if (status == DownloadManager.STATUS_FAILED) {
                        throw new Exception("download failed");
                    }
                }
                subscriber.onCompleted();
            } catch (Exception e) {
                // The partial file is removed here only below Android 10; on newer versions it
                // stays until the next download deletes it at the start.
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    if (com.prirovio.android.capvisionframework.util.FileUtil.isFileExist(tempPath)) {
                        com.prirovio.android.capvisionframework.util.FileUtil.deleteFile(tempPath);
                    }
                }
                // Every exception, including a bad URL or a failed enqueue, is reported as the
                // same generic error and the cause is dropped.
                subscriber.onError(new Throwable("download failed"));
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .doOnError(error -> Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show())
                .doOnCompleted(() -> {
                    //先获取权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // From Android 8 each app needs its own unknown-sources grant: if it is
                        // held, install now; otherwise ask through PermissionUtil, and if that is
                        // refused, send the user to the system settings.
                        if (context.getPackageManager().canRequestPackageInstalls()) {
                            installApk(context, tempPath);
                        } else {
                            // Same host choice as versionUpdate: type 1 uses the activity, any
                            // other type uses the fragment.
                            PermissionUtil.requestPermission(type == 1 ? activityPermissionAble : permissionAble, Manifest.permission.REQUEST_INSTALL_PACKAGES, () -> {
                                installApk(context, tempPath);
                            }, () -> {
                                // Both dialog buttons open the same settings page, scoped to this
                                // package by the "package:" URI.
                                DialogUtil.showDialog(context, "安装新版本应用需要打开允许安装外部来源应用权限，请去设置中开启权限", "", "取消", "去设置", "", new DialogUtil.OnDialogClickListener() {
                                    @Override
                                    public void onConfirm() {
                                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                                Uri.parse("package:" + context.getPackageName()));
                                        context.startActivityForResult(intent, GET_UNKNOWN_APP_SOURCR);
                                    }

                                    @Override
                                    public void onCancel() {
                                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                                Uri.parse("package:" + context.getPackageName()));
                                        context.startActivityForResult(intent, GET_UNKNOWN_APP_SOURCR);
                                    }

                                    @Override
                                    public void onCenter() {}
                                }, false);
                            });
                        }
                    }
                    //低于26直接安装
                    else {
                        // Below Android 8 there is no per-app grant, so the installer is started
                        // directly.
                        installApk(context, tempPath);
                    }
                    // Runs right after the install attempt or permission request, whatever its
                    // outcome, so the button can restart the install if the user backed out or
                    // granted the permission later.
                    confirm.setText("下载完成,点击安装");
                    progressViewLayoutParams.width = 0;
                    progressView.setLayoutParams(progressViewLayoutParams);
                    confirm.setClickable(true);
                    // A click repeats the same grant check as the completion path, with its own
                    // wording in the settings dialog.
                    confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                if (context.getPackageManager().canRequestPackageInstalls()) {
                                    installApk(context, tempPath);
                                } else {
                                    PermissionUtil.requestPermission(type == 1 ? activityPermissionAble : permissionAble, Manifest.permission.REQUEST_INSTALL_PACKAGES, () -> {
                                        installApk(context, tempPath);
                                    }, () -> {
                                        DialogUtil.showDialog(context, "安装应用需要打开未知来源权限，请去设置中开启权限", "", "取消", "确定", "", new DialogUtil.OnDialogClickListener() {
                                            @Override
                                            public void onConfirm() {
                                                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                                        Uri.parse("package:" + context.getPackageName()));
                                                context.startActivityForResult(intent, GET_UNKNOWN_APP_SOURCR);
                                            }

                                            @Override
                                            public void onCancel() {
                                                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                                        Uri.parse("package:" + context.getPackageName()));
                                                context.startActivityForResult(intent, GET_UNKNOWN_APP_SOURCR);
                                            }

                                            @Override
                                            public void onCenter() {
                                            }
                                        }, false);
                                    });
                                }
                            }
                            //低于26直接安装
                            else {
                                installApk(context, tempPath);
                            }
                        }
                    });
                }).onErrorReturn(error -> "OnErrorReturn").subscribe();
    }

    /**
     * Static so callers can install without an instance; FLAG_ACTIVITY_NEW_TASK allows context to
     * be a non-activity Context.
     */
    public static void installApk(Context context, String apkPath) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        final File file = new File(apkPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The authority string must match the one declared for the app's FileProvider, or
            // getUriForFile throws.
            Uri apkUri = FileProvider.getUriForFile(context, "com.prirovio.android.expert.fileprovider", file);
            // The MIME type comes from the provider, which FileProvider derives from the file's
            // .apk extension.
            intent.setDataAndType(apkUri, context.getContentResolver().getType(apkUri));
        } else {
            // Older versions accept a raw file URI with the APK MIME type given explicitly.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

}
