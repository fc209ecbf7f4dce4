/*
 * Requests all settings for the current user through CommonService and writes each returned key as
 * a string into the preferences file named by AllSettingDataUtil.PREFS.
 */
package com.beldetor.business.tool.ConfigChange;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.service.common.CommonService;
import com.beldetor.util.AllSettingDataUtil;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.Map;

/** 取最新的手机功能配置，存入 AllSettingDataUtil 读的配置 */
public class ConfigChangeHelper {
    private final Context context;

    public ConfigChangeHelper(Context context) {
        this.context = context;
    }

    public void updateConfigChange() {
        ServiceUtils.getService(context, CommonService.class).getAllSetting(LoginService.getCurrentUser(context),
                new BussinessCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(ResponseInfo<JSONObject> responseInfo) {
                        // A null result, like a business error, leaves the stored settings as they
                        // were.
                        if (responseInfo.result == null) return;
                        SharedPreferences.Editor editor = context.getSharedPreferences(AllSettingDataUtil.PREFS, Context.MODE_PRIVATE).edit();
                        for (Map.Entry<String, Object> entry : responseInfo.result.entrySet()) {
                            // String.valueOf turns numbers and booleans into text and a null value
                            // into "null"; keys missing from the response keep their earlier
                            // values.
                            editor.putString(entry.getKey(), String.valueOf(entry.getValue()));
                        }
                        // commit writes synchronously on the thread the callback runs on.
                        editor.commit();
                    }

                    @Override
                    public void onBussinessException(int errorCode, String errorMessage) {
                    }
                });
    }
}
