/*
 * Request body holding one car id, fixed at construction.
 */
package com.beldetor.dto;

public class CarIDRequest {
    private int id;

    public CarIDRequest(int id) {
        this.id = id;
    }
}
