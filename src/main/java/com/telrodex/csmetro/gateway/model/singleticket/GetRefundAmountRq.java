/*
 * Request for the refund amount of one order, naming the order number and its city code.
 */
package com.telrodex.csmetro.gateway.model.singleticket;

import com.telrodex.framework.http.model.Request;

public class GetRefundAmountRq extends Request {
    private String orderNo;
    private String cityCode;

    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
}
