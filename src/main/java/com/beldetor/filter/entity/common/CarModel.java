/*
 * Serializable record of one model, built once from an id, a name and a year string; no method
 * changes it afterwards.
 */
package com.beldetor.filter.entity.common;

import java.io.Serializable;

public class CarModel implements Serializable {
    private int id;
    private String name;
    private String year;

    public CarModel(int id, String name, String year) {
        this.id = id;
        this.name = name;
        this.year = year;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
