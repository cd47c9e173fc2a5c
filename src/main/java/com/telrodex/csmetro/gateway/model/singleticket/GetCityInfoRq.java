/*
 * Request that carries one originalCityCode string, with a plain getter and setter and a toString
 * that quotes the value.
 */
package com.telrodex.csmetro.gateway.model.singleticket;

import com.telrodex.framework.http.model.Request;

public class GetCityInfoRq extends Request {

    /**
     * Set exactly as given, with no check for null or empty input.
     */
    private String originalCityCode;

    public String getOriginalCityCode() {
        return originalCityCode;
    }

    public void setOriginalCityCode(String originalCityCode) {
        this.originalCityCode = originalCityCode;
    }

    @Override
    public String toString() {
        return "GetCityInfoRq{" +
                "originalCityCode='" + originalCityCode + '\'' +
                '}';
    }
}
