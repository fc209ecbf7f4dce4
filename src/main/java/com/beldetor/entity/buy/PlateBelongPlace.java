/*
 * Read-only view of a plate's home province and city, each given as a code and a name, plus the
 * isxgcs flag kept as text.
 */
package com.beldetor.entity.buy;

/** 车牌所属地；isxgcs 为 "1" 时是限购城市 */
public class PlateBelongPlace {
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String isxgcs;

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * A String, so test it with equals against ValueConst.CARINFO_PURCHASING_CITY_VALUES ("0" or
     * "1") rather than with ==, which compares references.
     */
    public String getIsxgcs() {
        return isxgcs;
    }
}
