/*
 * Response that returns a transaction id, an int command sequence and a cAPDU string, each as a
 * plain property.
 */
package com.telrodex.csmetro.gateway.model.spservice;

import com.telrodex.framework.http.model.Response;

public class RequestTopupRs extends Response {

    private String transactionId;
    private int cmdSequence;
    /**
     * Held as a String with no format check, and null until set.
     */
    private String cAPDU;

    public String getcAPDU() {
        return cAPDU;
    }

    public void setcAPDU(String cAPDU) {
        this.cAPDU = cAPDU;
    }

    public int getCmdSequence() {
        return cmdSequence;
    }

    public void setCmdSequence(int cmdSequence) {
        this.cmdSequence = cmdSequence;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public String toString() {
        // The fields print in the order cAPDU, cmdSequence, transactionId, which is not the
        // declaration order.
        return "RequestTopupRs{" +
                "cAPDU='" + cAPDU + '\'' +
                ", cmdSequence=" + cmdSequence +
                ", transactionId='" + transactionId + '\'' +
                '}';
    }
}
