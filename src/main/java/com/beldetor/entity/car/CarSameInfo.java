/*
 * Read-only summary for one brand and series: the lowest and highest fldBuyPrice as floats, and
 * the selling and selled counts as ints.
 */
package com.beldetor.entity.car;

/** 同品牌同车系车辆的汇总，价格单位为元 */
public class CarSameInfo {
    private float minfldBuyPrice;
    private float maxfldBuyPrice;
    private int selling;
    private int selled;

    public float getMinfldBuyPrice() {
        return minfldBuyPrice;
    }

    public float getMaxfldBuyPrice() {
        return maxfldBuyPrice;
    }

    public int getSelling() {
        return selling;
    }

    public int getSelled() {
        return selled;
    }
}
