/*
 * Read-only view of a single-ticket purchase order: order number and city, status, order and
 * payment times kept as Strings, product name, ticket count and total, pickup and get-off
 * stations, ticket type, a take-ticket token, category code and refund rate. With getters only,
 * callers have no way to change an order through this class.
 */
package com.telrodex.csmetro.gateway.model.singleticket;

public class PurchaseOrder {
    private String orderNo;
    private String cityCode;
    private int orderStatus;
    private String orderDate;
    private String paymentDate;
    private String productName;
    /**
     * Both amounts are plain ints, passed on exactly as held; no unit conversion or rounding
     * happens here.
     */
    private int ticketAmount;
    private int ticketTotalAmount;
    private String pickupStationNameZH;
    private String getoffStationNameZH;
    private String getoffLineCode;
    private String singleTicketType;
    private String takeTicketToken;
    private String categoryCode;
    /**
     * The refund rate is kept as text, so callers must parse it before doing any arithmetic with
     * it.
     */
    private String refundRate;

    public String getOrderNo() { return orderNo; }
    public String getCityCode() { return cityCode; }
    public int getOrderStatus() { return orderStatus; }
    public String getOrderDate() { return orderDate; }
    public String getPaymentDate() { return paymentDate; }
    public String getProductName() { return productName; }
    public int getTicketAmount() { return ticketAmount; }
    public int getTicketTotalAmount() { return ticketTotalAmount; }
    public String getPickupStationNameZH() { return pickupStationNameZH; }
    public String getGetoffStationNameZH() { return getoffStationNameZH; }
    public String getGetoffLineCode() { return getoffLineCode; }
    public String getSingleTicketType() { return singleTicketType; }
    public String getTakeTicketToken() { return takeTicketToken; }
    public String getCategoryCode() { return categoryCode; }
    public String getRefundRate() { return refundRate; }
}
