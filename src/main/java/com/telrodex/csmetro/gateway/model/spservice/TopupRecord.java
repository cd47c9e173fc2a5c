/*
 * One top-up entry: order number and date, an int amount, status as a String and the logic card
 * number, all read-only.
 */
package com.telrodex.csmetro.gateway.model.spservice;

public class TopupRecord {
    private String orderNo;
    private String orderDate;
    private int amount;
    private String orderStatus;
    private String logicCardNum;

    public String getOrderNo() { return orderNo; }
    public String getOrderDate() { return orderDate; }
    public int getAmount() { return amount; }
    public String getOrderStatus() { return orderStatus; }
    public String getLogicCardNum() { return logicCardNum; }
}
