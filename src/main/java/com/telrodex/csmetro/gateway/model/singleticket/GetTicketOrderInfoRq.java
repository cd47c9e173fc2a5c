/*
 * Request for the details of a single ticket order, given by its order number.
 */
package com.telrodex.csmetro.gateway.model.singleticket;

import com.telrodex.framework.http.model.Request;

public class GetTicketOrderInfoRq extends Request {
    private String orderNo;

    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
}
