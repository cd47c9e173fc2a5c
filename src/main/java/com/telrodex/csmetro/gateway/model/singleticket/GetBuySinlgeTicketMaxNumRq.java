/*
 * Request for a city's single-ticket purchase limit, keyed by city code.
 */
package com.telrodex.csmetro.gateway.model.singleticket;

import com.telrodex.framework.http.model.Request;

public class GetBuySinlgeTicketMaxNumRq extends Request {
    private String cityCode;

    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
}
