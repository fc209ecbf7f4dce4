/*
 * Caches the filter's region and store list in the app's private "common_info" SharedPreferences.
 * checkSelectorRegionSubs skips the request when the regionSubs key exists and force is false.
 * Otherwise it asks CommonService for the current user's list and stores a non-null JSON array
 * result under that key as JSON text. Business errors are dropped, so the key keeps any earlier
 * value.
 */
package com.beldetor.filter.help;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONArray;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.service.common.CommonService;
import com.lidroid.xutils.http.ResponseInfo;

/** 公共信息：筛选用的区域与门店 */
public class CommonInfoHelper {
    public static final String PREFS = "common_info";
    public static final String REGION_SUBS = "regionSubs";

    public interface CommonCallback<T> {
        void report(ResponseInfo<T> callBack);
    }

    private final Context context;

    public CommonInfoHelper(Context context) {
        this.context = context;
    }

    /** 取区域与门店存起来；force 为 false 时已有的不再取 */
    public void checkSelectorRegionSubs(boolean force) {
        final SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // With force false, the first successful call fills the key and every later call returns
        // here without a request; force true always refetches.
        if (!force && sp.contains(REGION_SUBS)) return;
        ServiceUtils.getService(context, CommonService.class).getRegionSubs(LoginService.getCurrentUser(context),
                new BussinessCallBack<JSONArray>() {
                    @Override
                    public void onSuccess(ResponseInfo<JSONArray> responseInfo) {
                        // A null result writes nothing, so an unforced call with the key still
                        // absent will try again next time.
                        if (responseInfo.result != null) {
                            // commit() writes to disk synchronously on the callback's thread,
                            // unlike apply().
                            sp.edit().putString(REGION_SUBS, responseInfo.result.toJSONString()).commit();
                        }
                    }

                    @Override
                    public void onBussinessException(int errorCode, String errorMessage) {
                    }
                });
    }
}
