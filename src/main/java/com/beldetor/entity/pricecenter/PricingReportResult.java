/*
 * Read-only outcome of a pricing-report call: an int success flag, a message and a report URL.
 */
package com.beldetor.entity.pricecenter;

public class PricingReportResult {
    /**
     * Kept as an int rather than a boolean, so callers test it against a code; this class does not
     * define which code means success.
     */
    private int isSuccess;
    private String returnMessage;
    private String reportUrl;

    public int getIsSuccess() {
        return isSuccess;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public String getReportUrl() {
        return reportUrl;
    }
}
