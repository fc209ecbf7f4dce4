/*
 * Asynchronous query that returns the list of cars matching a sale-side selection request, through
 * a business callback.
 */
package com.beldetor.service.sale;

import com.beldetor.dto.car.SelectCarRequest;
import com.beldetor.entity.sale.SaleWorkSelectCar;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

public interface SaleOrderManageService {
    void getSelectCarData(SelectCarRequest request, BussinessCallBack<List<SaleWorkSelectCar>> callBack);
}
