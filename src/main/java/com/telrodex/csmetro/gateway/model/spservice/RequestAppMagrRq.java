/*
 * Request that carries five fields: optType, cityCode, seId and serviceId as strings, and seIdType
 * as an int. Each field has a plain accessor pair with no validation. toString lists the fields in
 * declaration order and quotes only the strings.
 */
package com.telrodex.csmetro.gateway.model.spservice;

import com.telrodex.framework.http.model.Request;

public class RequestAppMagrRq extends Request {

    /**
     * A free-form String, so nothing here restricts which operation types are accepted.
     */
    private String optType;
    private String cityCode;
    /**
     * A primitive int, so if it is not set it reads 0, which looks the same as an explicit 0.
     */
    private int seIdType;
    private String seId;
    private String serviceId;

    public String getOptType() {
        return optType;
    }

    public void setOptType(String optType) {
        this.optType = optType;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getSeIdType() {
        return seIdType;
    }

    public void setSeIdType(int seIdType) {
        this.seIdType = seIdType;
    }

    public String getSeId() {
        return seId;
    }

    public void setSeId(String seId) {
        this.seId = seId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    @Override
    public String toString() {
        return "RequestAppMagrRq{" +
                "optType='" + optType + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", seIdType=" + seIdType +
                ", seId='" + seId + '\'' +
                ", serviceId='" + serviceId + '\'' +
                '}';
    }
}
