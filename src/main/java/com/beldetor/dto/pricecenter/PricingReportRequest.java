/*
 * Names a business record by a type code and an id; both read as 0 until they are set.
 */
package com.beldetor.dto.pricecenter;

public class PricingReportRequest {
    private int businessType;
    private int businessID;

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setBusinessID(int businessID) {
        this.businessID = businessID;
    }
}
