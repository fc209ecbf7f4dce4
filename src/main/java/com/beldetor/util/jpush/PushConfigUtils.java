/*
 * Registers the push alias and tags for the signed-in user through JPushInterface.
 */
package com.beldetor.util.jpush;

import android.content.Context;

import com.beldetor.entity.common.TotalPermission;
import com.beldetor.library.entity.Account;

import java.util.HashSet;

import cn.jpush.android.api.JPushInterface;

/** 推送的别名为用户 ID，标签为权限代码 */
public class PushConfigUtils {
    private final Context context;

    public PushConfigUtils(Context context) {
        this.context = context;
    }

    public void setTagAndAlias(Account account, TotalPermission permission) {
        // The integers are the sequence numbers JPush uses to identify each call. account and
        // permission must not be null.
        JPushInterface.setAlias(context, 1, String.valueOf(account.getUserId()));
        // Tags are skipped when the permission has no codes list; copying into a HashSet drops any
        // duplicate codes.
        if (permission.getCodes() != null) {
            JPushInterface.setTags(context, 2, new HashSet<String>(permission.getCodes()));
        }
    }
}
