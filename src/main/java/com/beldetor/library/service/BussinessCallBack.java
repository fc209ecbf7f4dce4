/*
 * Base callback that ServiceUtils drives; subclasses must handle nonzero codes, while network
 * failures default to a warning in the log and onFinish defaults to doing nothing.
 */
package com.beldetor.library.service;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 业务请求回调：code 0 的答复到 onSuccess，其它 code 到 onBussinessException，网络失败到 onFailure；
 * 每次之后都调 onFinish。
 */
public abstract class BussinessCallBack<T> extends RequestCallBack<T> {

    public abstract void onBussinessException(int errorCode, String errorMessage);

    @Override
    public void onFailure(HttpException exception, String errorMessage) {
        Log.w("BussinessCallBack", errorMessage, exception);
    }

    public void onFinish() {
    }
}
