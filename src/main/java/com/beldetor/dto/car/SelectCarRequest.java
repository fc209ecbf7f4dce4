/*
 * Wraps one page of the car search: a page number and the SelectCarQuery filter to apply.
 */
package com.beldetor.dto.car;

public class SelectCarRequest {
    private int pageNo;
    /**
     * The setter stores the reference it is given, so later changes to that query object also
     * change what this request carries.
     */
    private SelectCarQuery carSelectWhereQuery;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setCarSelectWhereQuery(SelectCarQuery carSelectWhereQuery) {
        this.carSelectWhereQuery = carSelectWhereQuery;
    }
}
