/*
 * Carries a type code and a car id, which are set only through the constructor.
 */
package com.beldetor.dto.car;

public class CarBaseInfoRequest {
    private int type;
    private int carId;

    public CarBaseInfoRequest(int type, int carId) {
        this.type = type;
        this.carId = carId;
    }
}
