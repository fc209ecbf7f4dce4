/*
 * Asynchronous assessment lookups: where a plate belongs, and whether a city is a
 * purchase-restricted one, the latter answered as an integer flag.
 */
package com.beldetor.service.buy;

import com.beldetor.dto.buy.assess.PlateBelongPlaceRequest;
import com.beldetor.dto.common.CheckXGCSRequest;
import com.beldetor.entity.buy.PlateBelongPlace;
import com.beldetor.library.service.BussinessCallBack;

public interface AssessWorkService {
    void getPlageBelongPlace(PlateBelongPlaceRequest request, BussinessCallBack<PlateBelongPlace> callBack);

    /** 1 为限购城市 */
    void checkXGCS(CheckXGCSRequest request, BussinessCallBack<Integer> callBack);
}
