/*
 * Checks a remote distribution service for a newer build and, if there is one, offers to download
 * and install the APK. checkVersionOfPgyer (a form POST with API keys) and checkVersionOfFir (a
 * GET by package name) each parse their own JSON shape. Each maps its fields onto a common version
 * name, code, changelog and URLs, then passes them to check. check compares the remote code with
 * the installed one and shows a forced or an optional dialog; its download button calls
 * downloadApk, which asks for storage permission, downloads with a progress dialog and opens the
 * package installer. Every step runs in xUtils callbacks; toShowMessage decides only whether check
 * failures and the up-to-date notice are reported, while update dialogs and download errors always
 * appear.
 */
package com.beldetor.library.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.beldetor.library.constant.PathConst;
import com.beldetor.library.entity.VersionData;
import com.beldetor.library.entity.VersionDataOfPgyer;
import com.beldetor.library.util.permission.PermissionCallback;
import com.beldetor.library.util.permission.PermissionUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

public class UpgradeVersionUtils {
    /**
     * Sent as the api_token query parameter in the request URL built by checkVersionOfFir.
     */
    public static final String FIR_API_TOKEN = "YOUR_FIR_API_TOKEN";

    /**
     * Sends the fixed API key and the given appKey as form body fields; the version fields come
     * from the response's nested data object.
     */
    public static void checkVersionOfPgyer(final Activity activity, final boolean toShowMessage, String appKey) {
        RequestParams params = new RequestParams();

        params.addBodyParameter("_api_key", "YOUR_PGYER_API_KEY");
        params.addBodyParameter("appKey", appKey);

        String checkVersionUrl = "https://www.pgyer.com/apiv2/app/check";

        final HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, checkVersionUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A null response is treated like an empty body, so both end in the failure alert
                // below instead of a null dereference.
                String resultStr = responseInfo == null ? "" : responseInfo.result;

                if (resultStr == null || Utils.stringIsNullOrEmpty(resultStr)) {
                    if (toShowMessage) Utils.alert(activity, "检测更新失败! ");
                    return;
                }

                VersionDataOfPgyer.VersionData versionDataResult = null;
                // Parse errors are only printed; they leave versionDataResult null, which leads to
                // the same failure alert as a response with no data object.
                try {
                    VersionDataOfPgyer versionDataOfPgyer = JSON.parseObject(responseInfo.result, VersionDataOfPgyer.class);
                    if (versionDataOfPgyer != null) {
                        versionDataResult = versionDataOfPgyer.getData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (versionDataResult == null) {
                    if (toShowMessage) Utils.alert(activity, "检测更新失败! ");
                } else {
                    // Maps this response onto check's inputs: the build number is the numeric
                    // version code, the build version is the display name, and the shortcut URL is
                    // the app page.
                    int remoteVersionCode = Utils.toNumeric(versionDataResult.getBuildVersionNo());
                    String remoteVersion = Utils.toString(versionDataResult.getBuildVersion());
                    String remoteChangeLog = Utils.toString(versionDataResult.getBuildUpdateDescription());
                    String remoteDownloadUrl = Utils.toString(versionDataResult.getDownloadURL());
                    String remoteAppUrl = Utils.toString(versionDataResult.getBuildShortcutUrl());

                    UpgradeVersionUtils.check(activity, toShowMessage, remoteVersion, remoteVersionCode, remoteChangeLog, remoteDownloadUrl, remoteAppUrl);
                }
            }

            @Override
            public void onFailure(HttpException e, String errorMsg) {
                // Transport errors add the library's message to the alert, shown only when the
                // caller asked for messages.
                if (toShowMessage) Utils.alert(activity, "检测更新失败! \n" + errorMsg);
            }
        });
    }

    /**
     * Looks up the latest build by this app's own package name; the token and platform type go in
     * the query string, so the request needs no body.
     */
    public static void checkVersionOfFir(final Activity activity, final boolean toShowMessage) {
        String packageName = activity.getPackageName();
        String checkVersionUrl = "https://api.fir.im/apps/latest/" + packageName + "?api_token=" + FIR_API_TOKEN + "&type=android";

        final HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, checkVersionUrl, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String resultStr = responseInfo == null ? "" : responseInfo.result;

                if (resultStr == null || Utils.stringIsNullOrEmpty(resultStr)) {
                    if (toShowMessage) Utils.alert(activity, "检测更新失败! ");
                    return;
                }

                VersionData versionDataResult = null;
                try {
                    // Unlike the POST variant, the version fields sit at the top level of the
                    // JSON, so the whole body is parsed as VersionData.
                    versionDataResult = JSON.parseObject(responseInfo.result, VersionData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (versionDataResult == null) {
                    if (toShowMessage) Utils.alert(activity, "检测更新失败! ");
                } else {
                    // Here "version" is the numeric code and "versionShort" the display name;
                    // install_url is the file to download and update_url is passed as the app page
                    // URL.
                    int remoteVersionCode = Utils.toNumeric(versionDataResult.getVersion());
                    String remoteVersion = Utils.toString(versionDataResult.getVersionShort());
                    String remoteChangeLog = Utils.toString(versionDataResult.getChangelog());
                    String remoteDownloadUrl = Utils.toString(versionDataResult.getInstall_url());
                    String remoteAppUrl = Utils.toString(versionDataResult.getUpdate_url());

                    UpgradeVersionUtils.check(activity, toShowMessage, remoteVersion, remoteVersionCode, remoteChangeLog, remoteDownloadUrl, remoteAppUrl);
                }
            }

            @Override
            public void onFailure(HttpException e, String errorMsg) {
                if (toShowMessage) Utils.alert(activity, "检测更新失败! \n" + errorMsg);
            }
        });
    }

    /**
     * Decides whether the remote build is newer and, if it is, which of the two dialogs to show.
     */
    private static void check(final Activity activity, boolean toShowMessage, String remoteVersion, int remoteVersionCode,
                              String updateDescription, final String downloadUrl, String remoteAppUrl) {
        int currVersionCode = DeviceUtils.getCurrVersionCode(activity);

        // An equal or lower remote code means no update: for example, installed 127 against remote
        // 127 only shows the toast, and only when messages were requested.
        if (currVersionCode >= remoteVersionCode) {
            if (toShowMessage) Utils.toast(activity, "已经是最新版本!");
            return;
        }

        String message = "更新版本：" + remoteVersion + "(" + remoteVersionCode + ")\n";
        // The last decimal digit of the code selects the mode: 128 % 10 == 8 gives the forced
        // dialog, while 127 gives the optional one. The forced dialog uses a fixed
        // request-to-update text when the changelog is empty.
        if ((remoteVersionCode % 10) == 8) {//版本code以8结尾的为强制更新版本
            message += "更新日志：\n" + (!Utils.stringIsValid(updateDescription) ? ("亲，当前版本可能存在影响业务流程等问题，恳请更新") : updateDescription);

            // The left label is null and the left and right callbacks do nothing, so download is
            // the only action wired here; the true flag is the other difference from the optional
            // call below.
            Utils.forceAlert(activity, true, "有新版本更新啦！", message, null, "直接下载", null, new Utils.AlertFullCallback2() {
                @Override
                public void leftAlert(AlertDialog dialog) {
                }

                @Override
                public void middleAlert(AlertDialog dialog) {
                    UpgradeVersionUtils.downloadApk(activity, downloadUrl);
                }

                @Override
                public void rightAlert(AlertDialog dialog) {
                }
            });
        } else {
            if (Utils.stringIsValid(updateDescription)) {
                message += "更新日志：\n" + updateDescription;
            }

            // Here the left label gives an ignore button that only dismisses the dialog, and the
            // changelog line is added only when a changelog was supplied.
            Utils.forceAlert(activity, false, "有新版本更新啦！", message, "忽略", "直接下载", null, new Utils.AlertFullCallback2() {
                @Override
                public void leftAlert(AlertDialog dialog) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void middleAlert(AlertDialog dialog) {
                    UpgradeVersionUtils.downloadApk(activity, downloadUrl);
                }

                @Override
                public void rightAlert(AlertDialog dialog) {
                }
            });
        }
    }

    /**
     * The download starts only once both storage permissions are granted; cancel and denied end
     * without any message.
     */
    private static void downloadApk(final Activity activity, final String downloadUrl) {
        new PermissionUtils(activity).requestPermission(new PermissionCallback() {
            @Override
            public void agreed() {
                final ProgressDialog progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage("正在下载 请稍后...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setMax(100);
                progressDialog.show();

                // The file name is the current time in milliseconds, so each download writes a new
                // file in the temp cache instead of reusing an old one.
                String target = PathConst.tempCachePath + "/" + System.currentTimeMillis() + ".apk";
                HttpUtils http = new HttpUtils();
                http.download(downloadUrl, target, new RequestCallBack<File>() {

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        try {
                            // Percent of bytes received, for example 512 of 2048 gives 25,
                            // matching the dialog's max of 100.
                            progressDialog.setProgress((int) (((float) current / total) * 100));
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        // When the file is saved, the dialog closes and the installer opens
                        // through an ACTION_VIEW intent with the APK MIME type.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        File file = responseInfo.result;

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) //判读版本是否在7.0以上
                        {
                            Uri apkUri = FileProviderUtils.getUriForFile(activity, file);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            //添加这一句表示对目标应用临时授权该Uri所代表的文件
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        } else {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Uri uri = Uri.fromFile(file);
                            intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        }

                        activity.startActivity(intent);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // The raw error text is shown whatever toShowMessage was for the check
                        // that led here.
                        progressDialog.dismiss();
                        Utils.alert(activity, Utils.toString(s));
                    }
                });
            }

            @Override
            public void cancel() {
            }

            @Override
            public void denied() {
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
