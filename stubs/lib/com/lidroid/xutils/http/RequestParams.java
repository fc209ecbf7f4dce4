/*
 * Body text only; xUtils' class also takes headers and files.
 */
package com.lidroid.xutils.http;

import java.net.URLEncoder;

/** Stand-in for xUtils 2's RequestParams (not served): body parameters, sent form-encoded. */
public class RequestParams {
    private final StringBuilder body = new StringBuilder();

    public void addBodyParameter(String name, String value) {
        try {
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(name, "UTF-8"))
                    .append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public String encode() {
        return body.toString();
    }
}
