/*
 * Collects the pricing input for one car: the car, creating-user and sale-type ids, a publish
 * flag, the contact phone, the car address, three prices and a remark. Values are filled one at a
 * time through setters, and only the minimum and reserved prices can be read back. The three
 * prices are boxed Integers, so each stays null until it is set, while the int fields default to
 * 0.
 */
package com.beldetor.dto.car;

public class CarPricingRequest {
    private int fldCarId;
    private int createUser;
    private int fldSaleTypeId;
    private int fldPublish2WEB;
    private String fldContactTel;
    private String fldCarAddress;
    private Integer fldSalesPrice;
    private Integer fldMinPrice;
    private Integer fldReservedPrice;
    private String remark;

    public void setFldCarId(int fldCarId) {
        this.fldCarId = fldCarId;
    }

    public void setCreateUser(int createUser) {
        this.createUser = createUser;
    }

    public void setFldSaleTypeId(int fldSaleTypeId) {
        this.fldSaleTypeId = fldSaleTypeId;
    }

    public void setFldPublish2WEB(int fldPublish2WEB) {
        this.fldPublish2WEB = fldPublish2WEB;
    }

    public void setFldContactTel(String fldContactTel) {
        this.fldContactTel = fldContactTel;
    }

    public void setFldCarAddress(String fldCarAddress) {
        this.fldCarAddress = fldCarAddress;
    }

    public void setFldSalesPrice(Integer fldSalesPrice) {
        this.fldSalesPrice = fldSalesPrice;
    }

    /**
     * Returns null if setFldMinPrice was never called or was given null, so unboxing the result
     * into an int would then throw NullPointerException.
     */
    public Integer getFldMinPrice() {
        return fldMinPrice;
    }

    public void setFldMinPrice(Integer fldMinPrice) {
        this.fldMinPrice = fldMinPrice;
    }

    public Integer getFldReservedPrice() {
        return fldReservedPrice;
    }

    public void setFldReservedPrice(Integer fldReservedPrice) {
        this.fldReservedPrice = fldReservedPrice;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
