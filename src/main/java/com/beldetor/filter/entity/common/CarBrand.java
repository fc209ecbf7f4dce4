/*
 * Serializable id-and-name pair for one brand, fixed at construction and readable only through its
 * two getters.
 */
package com.beldetor.filter.entity.common;

import java.io.Serializable;

public class CarBrand implements Serializable {
    private int id;
    private String name;

    public CarBrand(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
