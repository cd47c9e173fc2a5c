/*
 * Holds the purchase limit as an int, which stays 0 when it is not set.
 */
package com.telrodex.csmetro.gateway.model.singleticket;

import com.telrodex.framework.http.model.Response;

public class GetBuySinlgeTicketMaxNumRs extends Response {
    private int buySinlgeTicketMaxNum;

    public int getBuySinlgeTicketMaxNum() { return buySinlgeTicketMaxNum; }
}
