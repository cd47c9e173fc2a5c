/*
 * Reply carrying one city's code and name; either one may be null.
 */
package com.telrodex.csmetro.gateway.model.singleticket;

import com.telrodex.framework.http.model.Response;

public class GetCityInfoRs extends Response {
    private String cityCode;
    private String cityName;

    public String getCityCode() { return cityCode; }
    public String getCityName() { return cityName; }
}
