/*
 * Serializable record of one series, built once from an id, a name and a catalog id string; no
 * method changes it afterwards, and getters expose the id and name.
 */
package com.beldetor.filter.entity.common;

import java.io.Serializable;

public class CarSeries implements Serializable {
    private int id;
    private String name;
    private String catalogId;

    public CarSeries(int id, String name, String catalogId) {
        this.id = id;
        this.name = name;
        this.catalogId = catalogId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
