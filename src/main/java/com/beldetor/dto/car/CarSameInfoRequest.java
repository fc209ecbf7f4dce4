/*
 * Holds a brand name, a series name and a sell-state code, set through setters only; sellState
 * reads as 0 until it is set.
 */
package com.beldetor.dto.car;

public class CarSameInfoRequest {
    private String brandName;
    private String seriesName;
    private int sellState;

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setSellState(int sellState) {
        this.sellState = sellState;
    }
}
