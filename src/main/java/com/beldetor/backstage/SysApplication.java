/*
 * Application that records itself as the singleton on creation, sets up the root storage path and
 * loads the customer class map from its cache file.
 */
package com.beldetor.backstage;

import android.app.Application;

import com.beldetor.library.constant.PathConst;
import com.beldetor.library.util.storage.CustomerClassStorageHelper;
import com.beldetor.util.AppCustomerUtils;

import java.util.Map;

public class SysApplication extends Application {
    /**
     * Null until onCreate runs.
     */
    private static SysApplication instance;
    /** 客户定制类的映射，启动时从缓存读出，欢迎页关闭时写回 */
    public static Map<Class, Class> appCustomerClassesMap;

    public static SysApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PathConst.initRootPath(this);
        AppCustomerUtils.customerClassStorageHelper = new CustomerClassStorageHelper(PathConst.customerClassCachePath);
        appCustomerClassesMap = AppCustomerUtils.customerClassStorageHelper.read();
    }
}
