/*
 * Stores the logged-in Account as JSON under key currUser in a private preferences file and parses
 * it again on each read, so getCurrentUser returns null until saveCurrUser has run.
 */
package com.beldetor.library.db;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.beldetor.library.entity.Account;

/** 当前登录用户，以 JSON 存于 SharedPreferences */
public class LoginService {
    private static final String PREFS = "login_info";

    public static Account getCurrentUser(Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("currUser", null);
        return json == null ? null : JSON.parseObject(json, Account.class);
    }

    public static void saveCurrUser(Context context, Account account) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("currUser", JSON.toJSONString(account)).commit();
    }
}
