/*
 * Fetches a user's TotalPermission from UserInfoService and reports it to the caller wrapped in a
 * ResponseInfo. The result is null when there is no account or when the service never delivered a
 * success. An optional progress dialog covers the request and is dismissed just before the report.
 */
package com.beldetor.util;

import android.app.ProgressDialog;
import android.content.Context;

import com.beldetor.entity.common.TotalPermission;
import com.beldetor.filter.help.CommonInfoHelper;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.common.UserInfoService;
import com.lidroid.xutils.http.ResponseInfo;

public class PermissionUtils {
    public static Account account;
    public static TotalPermission totalPermission;

    /** 取用户的权限，失败或没有用户时报告 null */
    public static void getPermissions(Context context, boolean showProgress, Account account,
                                      final CommonInfoHelper.CommonCallback<TotalPermission> callback) {
        if (account == null) {
            callback.report(new ResponseInfo<TotalPermission>(null));
            return;
        }
        // The dialog is created only when requested, so it may be null here and in onFinish.
        final ProgressDialog dialog = showProgress ? Utils.createProgressDialog(context, "加载权限...") : null;
        if (dialog != null) dialog.show();
        ServiceUtils.getService(context, UserInfoService.class).getPermissions(account, new BussinessCallBack<TotalPermission>() {
            // onSuccess stores the value here, and onFinish reports whatever is stored; the value
            // stays null if onSuccess never ran.
            private TotalPermission result;

            @Override
            public void onSuccess(ResponseInfo<TotalPermission> responseInfo) {
                result = responseInfo.result;
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
            }

            @Override
            public void onFinish() {
                if (dialog != null) dialog.dismiss();
                callback.report(new ResponseInfo<TotalPermission>(result));
            }
        });
    }
}
