/*
 * Logged-in user bean that LoginService turns to and from JSON through its getters and setters;
 * userId reads as 0 when the JSON lacks it.
 */
package com.beldetor.library.entity;

/** 登录用户 */
public class Account {
    private int userId;
    private String userName;
    private String voip;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getVoip() {
        return voip;
    }

    public void setVoip(String voip) {
        this.voip = voip;
    }
}
