/*
 * Each request runs on a new thread of its own and never calls onStart, which xUtils callbacks
 * receive before a request begins.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for xUtils 2's HttpUtils (not served): real HTTP with HttpURLConnection on a background
 * thread, callbacks posted to the main looper. When the system property stubs.redirect is set
 * (e.g. http://localhost:8090), a request to any other host goes there, path and query kept.
 */
public class HttpUtils {
    /** Requests whose callback has not run yet. */
    public static final AtomicInteger pending = new AtomicInteger();

    /**
     * Returns nothing, where xUtils returns an HttpHandler through which the request can be
     * cancelled.
     */
    public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
        send(method, url, null, callBack);
    }

    public void send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<String> callBack) {
        request(method, url, params, null, callBack);
    }

    public void download(String url, String target, RequestCallBack<File> callBack) {
        request(HttpRequest.HttpMethod.GET, url, null, target, callBack);
    }

    static String redirect(String url) {
        String to = System.getProperty("stubs.redirect");
        if (to == null || to.length() == 0) return url;
        URI u = URI.create(url), r = URI.create(to);
        // xUtils itself always sends a request to the URL it is given; only this stub rewrites the
        // host.
        if (u.getHost().equals(r.getHost()) && u.getPort() == r.getPort()) return url;
        return to + u.getRawPath() + (u.getRawQuery() == null ? "" : "?" + u.getRawQuery());
    }

    @SuppressWarnings("unchecked")
    private <T> void request(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                             final String target, final RequestCallBack<T> callBack) {
        pending.incrementAndGet();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(redirect(url)).openConnection();
                    conn.setRequestMethod(method.name());
                    if (params != null) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        OutputStream out = conn.getOutputStream();
                        out.write(params.encode().getBytes("UTF-8"));
                        out.close();
                    }
                    if (conn.getResponseCode() >= 400) {
                        throw new HttpException(conn.getResponseCode(), conn.getResponseMessage());
                    }
                    final long total = conn.getContentLengthLong();
                    InputStream in = conn.getInputStream();
                    OutputStream out = target == null ? new ByteArrayOutputStream() : new FileOutputStream(target);
                    byte[] buf = new byte[8192];
                    long current = 0;
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        current += n;
                        final long done = current;
                        // Progress is posted after each chunk of up to 8192 bytes, whereas xUtils
                        // limits onLoading calls to a rate in milliseconds.
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onLoading(total, done, false);
                            }
                        });
                    }
                    in.close();
                    out.close();
                    final Object result = target == null ? ((ByteArrayOutputStream) out).toString("UTF-8") : new File(target);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                callBack.onSuccess(new ResponseInfo<T>((T) result));
                            } finally {
                                pending.decrementAndGet();
                            }
                        }
                    });
                } catch (Exception e) {
                    final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                callBack.onFailure(error, error.getMessage());
                            } finally {
                                pending.decrementAndGet();
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
