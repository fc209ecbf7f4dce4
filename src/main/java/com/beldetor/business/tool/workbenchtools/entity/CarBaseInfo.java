/*
 * Read-only car details that WorkbenchHtmlModel turns into price query parameters.
 */
package com.beldetor.business.tool.workbenchtools.entity;

/** 车辆基础信息，里程单位为万公里 */
public class CarBaseInfo {
    private String brandName;
    private String seriesName;
    private String modelName;
    private String regDate;
    /**
     * Example: 3.5 stands for 35,000 km.
     */
    private float km;

    public String getBrandName() {
        return brandName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getModelName() {
        return modelName;
    }

    public String getRegDate() {
        return regDate;
    }

    public float getKm() {
        return km;
    }
}
