/*
 * Service that asks ConfigChangeHelper to refresh the phone feature settings on each start
 * command, then stops itself for that start id.
 */
package com.beldetor.backstage;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.beldetor.business.tool.ConfigChange.ConfigChangeHelper;

/** 登录后的初始化：更新手机功能配置 */
public class InitService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new ConfigChangeHelper(this).updateConfigChange();
        stopSelf(startId);
        // The system does not recreate the service after its process is killed unless another
        // start arrives.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
