/*
 * Carries a single car id, given at construction and replaceable through its setter.
 */
package com.beldetor.dto.common;

public class CarIdRequest {
    private int carId;

    public CarIdRequest(int carId) {
        this.carId = carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }
}
