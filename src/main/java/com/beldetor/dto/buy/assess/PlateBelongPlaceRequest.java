/*
 * Request body holding one plate number, fixed at construction.
 */
package com.beldetor.dto.buy.assess;

public class PlateBelongPlaceRequest {
    private String plateNumber;

    public PlateBelongPlaceRequest(String plateNumber) {
        this.plateNumber = plateNumber;
    }
}
