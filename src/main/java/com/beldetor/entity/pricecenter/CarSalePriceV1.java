/*
 * Read-only pricing of one car: brand, series and model ids, sale type, contact phone, car address
 * and three int prices.
 */
package com.beldetor.entity.pricecenter;

/** 车辆的销售定价 */
public class CarSalePriceV1 {
    private int brandID;
    private int seriesID;
    private int modelID;
    private int saleTypeId;
    private String contactTel;
    private String carAddress;
    /**
     * Unlike CarPricingRequest, where the same three prices are nullable Integers, these are ints,
     * so a price never assigned reads as 0 and cannot be told apart from a real 0.
     */
    private int salesPrice;
    private int minPrice;
    private int reservedPrice;

    public int getBrandID() {
        return brandID;
    }

    public int getSeriesID() {
        return seriesID;
    }

    public int getModelID() {
        return modelID;
    }

    public int getSaleTypeId() {
        return saleTypeId;
    }

    public String getContactTel() {
        return contactTel;
    }

    public String getCarAddress() {
        return carAddress;
    }

    public int getSalesPrice() {
        return salesPrice;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public int getReservedPrice() {
        return reservedPrice;
    }
}
