/*
 * Request for the fare between two stations in one city, given as a city code plus start and end
 * station codes; codes that are not set stay null.
 */
package com.telrodex.csmetro.gateway.model.singleticket;

import com.telrodex.framework.http.model.Request;

public class GetTicketPriceByStationRq extends Request {
    private String cityCode;
    private String startStationCode;
    private String endStationCode;

    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public void setStartStationCode(String startStationCode) { this.startStationCode = startStationCode; }
    public void setEndStationCode(String endStationCode) { this.endStationCode = endStationCode; }
}
