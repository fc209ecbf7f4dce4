/*
 * Read-only row of the car-selection list: id, name, plate, vin, first picture, region and sub
 * names, sales and reserved prices, and three int status codes (isSaled, payStatus, realStatus).
 * It implements Serializable, and every field is an int or a String, so a row can be put into an
 * Intent or a Bundle as a Serializable extra.
 */
package com.beldetor.entity.sale;

import java.io.Serializable;

/** 选车列表的车辆，价格单位为元 */
public class SaleWorkSelectCar implements Serializable {
    private int fldCarID;
    private String fldCarName;
    private String fldPlate;
    private String fldVin;
    /**
     * In whole yuan as an int, so 56000 here matches 5.6 in SelectCarQuery's price bounds.
     */
    private int fldSalesPrice;
    private int isSaled;
    private String fldPic1;
    private int payStatus;
    private String fldRegionName;
    private String fldSubName;
    private int fldReservedPrice;
    private int realStatus;

    public int getFldCarID() {
        return fldCarID;
    }

    public String getFldCarName() {
        return fldCarName;
    }

    public String getFldPlate() {
        return fldPlate;
    }

    public String getFldVin() {
        return fldVin;
    }

    public int getFldSalesPrice() {
        return fldSalesPrice;
    }

    public int getIsSaled() {
        return isSaled;
    }

    public String getFldPic1() {
        return fldPic1;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getFldRegionName() {
        return fldRegionName;
    }

    public String getFldSubName() {
        return fldSubName;
    }

    public int getFldReservedPrice() {
        return fldReservedPrice;
    }

    public int getRealStatus() {
        return realStatus;
    }
}
