/*
 * Wraps a user's permission codes as a list of strings. getCodes returns the stored list itself,
 * and it is null until setCodes is called.
 */
package com.beldetor.entity.common;

import java.util.List;

/** 用户的权限 */
public class TotalPermission {
    private List<String> codes;

    public List<String> getCodes() {
        return codes;
    }

    public void setCodes(List<String> codes) {
        this.codes = codes;
    }
}
