/*
 * Turns a service interface into a cached dynamic proxy whose methods each send one HTTP POST.
 * getService builds the proxy once per interface. invoke reads the result type from the callback
 * parameter and passes request, type and callback to call. call posts the request, sends the reply
 * to the callback's success, business-error or failure path, then calls onFinish.
 */
package com.beldetor.library.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.beldetor.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 服务接口的代理：调用 m(request, callBack) 把 request 的 JSON 作为 data 参数 POST 到
 * api_base_url + 接口名 + "/" + m，答复为 {"code":0,"message":"...","data":...}。
 */
public class ServiceUtils {
    /** 请求与结果按字段读写，请求类只需 setter，结果类只需 getter */
    private static final SerializeConfig SERIALIZE_CONFIG = new SerializeConfig(true);
    private static final ParserConfig PARSER_CONFIG = new ParserConfig(true);
    /**
     * One proxy per interface class, guarded by the synchronized getService.
     */
    private static final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Context context, Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            // Example: interface CommonService gives the base api_base_url + "CommonService/", so
            // its method addAppDeviceInfo posts to api_base_url +
            // "CommonService/addAppDeviceInfo".
            final String baseUrl = context.getString(R.string.api_base_url) + clazz.getSimpleName() + "/";
            service = Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{clazz}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    if (method.getDeclaringClass() == Object.class) {
                        // equals, hashCode and toString run on the handler itself rather than over
                        // HTTP.
                        return method.invoke(this, args);
                    }
                    // 结果类型取自回调参数的泛型，如 BussinessCallBack<List<CarBean>>
                    Type type = ((ParameterizedType) method.getGenericParameterTypes()[1]).getActualTypeArguments()[0];
                    call(baseUrl + method.getName(), args[0], type, (BussinessCallBack<Object>) args[1]);
                    // The request runs asynchronously and this returns null, so interface methods
                    // should be declared void.
                    return null;
                }
            });
            services.put(clazz, service);
        }
        return (T) service;
    }

    private static void call(String url, Object request, final Type type, final BussinessCallBack<Object> callBack) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("data", JSON.toJSONString(request, SERIALIZE_CONFIG));
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject reply = JSON.parseObject(responseInfo.result);
                    // getIntValue gives 0 for a missing code, so a reply without one counts as
                    // success.
                    int code = reply.getIntValue("code");
                    if (code == 0) {
                        // TypeUtils.cast converts the data member field by field into the type
                        // taken from the callback.
                        callBack.onSuccess(new ResponseInfo<Object>(TypeUtils.cast(reply.get("data"), type, PARSER_CONFIG)));
                    } else {
                        callBack.onBussinessException(code, reply.getString("message"));
                    }
                } finally {
                    // The finally block runs onFinish even when the body isn't JSON or a callback
                    // throws; the exception still propagates afterwards.
                    callBack.onFinish();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                callBack.onFailure(error, msg);
                callBack.onFinish();
            }
        });
    }
}
