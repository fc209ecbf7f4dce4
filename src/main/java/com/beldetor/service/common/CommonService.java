/*
 * Account-scoped lookups returned as raw fastjson objects (all settings and region subs), plus a
 * call that registers device details passed as a key-value map.
 */
package com.beldetor.service.common;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.BussinessCallBack;

import java.util.Map;

public interface CommonService {
    void getAllSetting(Account account, BussinessCallBack<JSONObject> callBack);

    void getRegionSubs(Account account, BussinessCallBack<JSONArray> callBack);

    void addAppDeviceInfo(Map<String, Object> deviceInfo, BussinessCallBack<Integer> callBack);
}
