/*
 * Holds the car-search filter: text filters for brand, series, model, color, emission standard,
 * region, sub and keyword; float bounds for age, mileage and price; and user and ordering fields.
 * Every field is written through a setter and none has a getter.
 */
package com.beldetor.dto.car;

/** 选车条件：范围为 0 的一端不限；价格单位为万，里程单位为万公里 */
public class SelectCarQuery {
    private String brandName;
    private String seriesName;
    private String modelName;
    private String colorID;
    private float carAgeStart;
    private float carAgeEnd;
    /**
     * Mileage uses the same unit as CarBean.km, so kmStart 3.5 stands for 35,000 km.
     */
    private float kmStart;
    private float kmEnd;
    private String emissionStdID;
    /**
     * Prices here are in units of 10,000 yuan, but CarBean and SaleWorkSelectCar hold yuan as
     * ints, so a price taken from them must be divided by 10,000 first: 128000 becomes 12.8. With
     * priceStart 8 and priceEnd 0, the range starts at 80,000 yuan and has no upper limit.
     */
    private float priceStart;
    private float priceEnd;
    private String priceStatus;
    private String regionID;
    private String subID;
    private String keyWord;
    private int queryType;
    private int currentUserID;
    private String orderStyle;
    private int orderName;

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setColorID(String colorID) {
        this.colorID = colorID;
    }

    public void setCarAgeStart(float carAgeStart) {
        this.carAgeStart = carAgeStart;
    }

    public void setCarAgeEnd(float carAgeEnd) {
        this.carAgeEnd = carAgeEnd;
    }

    public void setKmStart(float kmStart) {
        this.kmStart = kmStart;
    }

    public void setKmEnd(float kmEnd) {
        this.kmEnd = kmEnd;
    }

    public void setEmissionStdID(String emissionStdID) {
        this.emissionStdID = emissionStdID;
    }

    public void setPriceStart(float priceStart) {
        this.priceStart = priceStart;
    }

    public void setPriceEnd(float priceEnd) {
        this.priceEnd = priceEnd;
    }

    public void setPriceStatus(String priceStatus) {
        this.priceStatus = priceStatus;
    }

    public void setRegionID(String regionID) {
        this.regionID = regionID;
    }

    public void setSubID(String subID) {
        this.subID = subID;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    public void setCurrentUserID(int currentUserID) {
        this.currentUserID = currentUserID;
    }

    public void setOrderStyle(String orderStyle) {
        this.orderStyle = orderStyle;
    }

    public void setOrderName(int orderName) {
        this.orderName = orderName;
    }
}
