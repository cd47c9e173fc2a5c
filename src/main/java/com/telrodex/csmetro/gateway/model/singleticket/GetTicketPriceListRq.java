/*
 * Request for a fare list filtered by city code and line code; both stay null unless set.
 */
package com.telrodex.csmetro.gateway.model.singleticket;

import com.telrodex.framework.http.model.Request;

public class GetTicketPriceListRq extends Request {
    private String cityCode;
    private String lineCode;

    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public void setLineCode(String lineCode) { this.lineCode = lineCode; }
}
