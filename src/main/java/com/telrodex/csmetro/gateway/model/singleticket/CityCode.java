/*
 * Serializable pair of city code and city name, readable only through getters.
 */
package com.telrodex.csmetro.gateway.model.singleticket;

import java.io.Serializable;

public class CityCode implements Serializable {
    private static final long serialVersionUID = 1L;
    private String cityCode;
    private String cityName;

    public String getCityCode() { return cityCode; }
    public String getCityName() { return cityName; }
}
