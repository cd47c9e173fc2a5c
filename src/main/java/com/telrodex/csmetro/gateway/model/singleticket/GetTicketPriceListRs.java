/*
 * Response body carrying the list of fixed single-ticket prices; the getter never returns null and
 * gives a fresh empty list when the field is unset.
 */
package com.telrodex.csmetro.gateway.model.singleticket;

import com.telrodex.framework.http.model.Response;
import java.util.ArrayList;
import java.util.List;

public class GetTicketPriceListRs extends Response {
    private List<SingelTicketFixedPricePool> ticketPriceList;

    public List<SingelTicketFixedPricePool> getTicketPriceList() { return ticketPriceList == null ? new ArrayList<SingelTicketFixedPricePool>() : ticketPriceList; }
}
