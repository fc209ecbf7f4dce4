/*
 * Login request body carrying a user id, a password and an ip, all fixed at construction and
 * exposed only through getters.
 */
package com.beldetor.dto;

public class LoginRequest {
    private String userId;
    private String password;
    private String ip;

    public LoginRequest(String userId, String password, String ip) {
        this.userId = userId;
        this.password = password;
        this.ip = ip;
    }

    public String getUserId() {
        return userId;
    }

    public String getPassword() {
        return password;
    }

    public String getIp() {
        return ip;
    }
}
