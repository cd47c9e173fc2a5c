/*
 * One entry of the fixed-price list, holding a single int price.
 */
package com.telrodex.csmetro.gateway.model.singleticket;

public class SingelTicketFixedPricePool {
    private int singleTicketFixedPrice;

    public int getSingleTicketFixedPrice() { return singleTicketFixedPrice; }
}
