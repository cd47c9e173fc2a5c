/*
 * Fare as a plain int, which stays 0 when it is not set.
 */
package com.telrodex.csmetro.gateway.model.singleticket;

import com.telrodex.framework.http.model.Response;

public class GetTicketPriceByStationRs extends Response {
    private int ticketPrice;

    public int getTicketPrice() { return ticketPrice; }
}
