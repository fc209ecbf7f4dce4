/*
 * Carries one city code, which stays null until setCityCode is called.
 */
package com.beldetor.dto.common;

public class CheckXGCSRequest {
    private String cityCode;

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
