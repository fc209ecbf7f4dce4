/*
 * Asynchronous lookup of a pricing report by request, with the result delivered through a business
 * callback.
 */
package com.beldetor.service.buy;

import com.beldetor.dto.pricecenter.PricingReportRequest;
import com.beldetor.entity.pricecenter.PricingReportResult;
import com.beldetor.library.service.BussinessCallBack;

public interface AssessWorkListService {
    void getPricingReportByID(PricingReportRequest request, BussinessCallBack<PricingReportResult> callBack);
}
