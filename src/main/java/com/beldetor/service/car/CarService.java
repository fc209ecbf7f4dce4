/*
 * Asynchronous car operations, each taking a request object and reporting through a typed business
 * callback. They cover car details, alliance sessions by car, starting an alliance auction, sale
 * price requests, base info and same-model info. Results arrive only through the callback, so
 * callers continue their flow inside its methods.
 */
package com.beldetor.service.car;

import com.beldetor.business.tool.workbenchtools.entity.CarBaseInfo;
import com.beldetor.dto.CarIDRequest;
import com.beldetor.dto.car.AllianceAuctionCarFPRequest;
import com.beldetor.dto.car.CarBaseInfoRequest;
import com.beldetor.dto.car.CarPricingRequest;
import com.beldetor.dto.car.CarSameInfoRequest;
import com.beldetor.dto.common.CarIdRequest;
import com.beldetor.entity.car.CarBean;
import com.beldetor.entity.car.CarSameInfo;
import com.beldetor.entity.common.CWAuctionSession;
import com.beldetor.entity.pricecenter.CarSalePriceV1;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

public interface CarService {
    void getCarMobile(CarIdRequest request, BussinessCallBack<CarBean> callBack);

    void getAllianceSessionByCarId(CarIdRequest request, BussinessCallBack<List<CWAuctionSession>> callBack);

    /** 发拍，结果为发拍的 ID */
    void allianceAuctionCarFP(AllianceAuctionCarFPRequest request, BussinessCallBack<Integer> callBack);

    void salePrice(CarPricingRequest request, BussinessCallBack<Integer> callBack);

    /**
     * Takes CarIDRequest, which is a different type from the CarIdRequest that getCarMobile and
     * getAllianceSessionByCarId take.
     */
    void appGetSalePriceDate(CarIDRequest request, BussinessCallBack<CarSalePriceV1> callBack);

    void getCarBaseInfo(CarBaseInfoRequest request, BussinessCallBack<CarBaseInfo> callBack);

    void getCarSameInfo(CarSameInfoRequest request, BussinessCallBack<CarSameInfo> callBack);
}
