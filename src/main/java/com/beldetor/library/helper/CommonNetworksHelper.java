/*
 * Reports this device to the server by building a map of the stored UUID, model, version code,
 * status name and current user id, then sending it through the CommonService proxy from
 * ServiceUtils and ignoring the outcome.
 */
package com.beldetor.library.helper;

import android.content.Context;
import android.os.Build;

import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DeviceUtils;
import com.beldetor.service.common.CommonService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

public class CommonNetworksHelper {

    public enum AppStatus {
        HAS_LOGINED
    }

    /** 上报设备信息与应用状态，结果不处理 */
    public static void addAppDeviceInfo(Context context, AppStatus status) {
        Account account = LoginService.getCurrentUser(context);
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("uuid", DeviceUtils.getDeviceUUID(context));
        info.put("model", Build.MODEL);
        info.put("versionCode", DeviceUtils.getCurrVersionCode(context));
        info.put("status", status.name());
        // userId is null when nobody is logged in.
        info.put("userId", account == null ? null : account.getUserId());
        // Posted as JSON to api_base_url + "CommonService/addAppDeviceInfo"; network failures
        // still reach the inherited onFailure, which logs them.
        ServiceUtils.getService(context, CommonService.class).addAppDeviceInfo(info, new BussinessCallBack<Integer>() {
            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
            }
        });
    }
}
