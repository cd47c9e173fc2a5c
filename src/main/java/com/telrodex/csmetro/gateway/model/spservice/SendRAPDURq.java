/*
 * Request that carries a transaction id, an int command sequence, an rAPDU string and an order id,
 * each set and read through plain accessors with no checks.
 */
package com.telrodex.csmetro.gateway.model.spservice;

import com.telrodex.framework.http.model.Request;

public class SendRAPDURq extends Request {

    private String transactionId;
    /**
     * A primitive int that reads 0 when unset, with no range check.
     */
    private int cmdSequence;
    private String rAPDU;
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public int getCmdSequence() {
        return cmdSequence;
    }

    public void setCmdSequence(int cmdSequence) {
        this.cmdSequence = cmdSequence;
    }

    public String getrAPDU() {
        return rAPDU;
    }

    public void setrAPDU(String rAPDU) {
        this.rAPDU = rAPDU;
    }

    @Override
    public String toString() {
        // orderId prints last, matching the declaration order, not the order of the accessors.
        return "SendRAPDURq{" +
                "transactionId='" + transactionId + '\'' +
                ", cmdSequence=" + cmdSequence +
                ", rAPDU='" + rAPDU + '\'' +
                ", orderId='" + orderId + '\'' +
                '}';
    }
}
