/*
 * Response with a transaction id, an int command sequence, a cAPDU string, and two int fields,
 * reConnectOma and topupStatus. All are plain properties with no checks.
 */
package com.telrodex.csmetro.gateway.model.spservice;

import com.telrodex.framework.http.model.Response;

public class SendRAPDURs extends Response {

    private String transactionId;
    private int cmdSequence;
    private String cAPDU;
    /**
     * reConnectOma and topupStatus are primitive ints that read 0 when unset, so a missing value
     * cannot be told apart from an explicit 0.
     */
    private int reConnectOma;
    private int topupStatus;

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

    public int getReConnectOma() {
        return reConnectOma;
    }

    public void setReConnectOma(int reConnectOma) {
        this.reConnectOma = reConnectOma;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public int getTopupStatus() {
        return topupStatus;
    }

    public void setTopupStatus(int topupStatus) {
        this.topupStatus = topupStatus;
    }

    @Override
    public String toString() {
        // The fields print in the order cAPDU, cmdSequence, reConnectOma, transactionId,
        // topupStatus, which differs from the declaration order. Only the two strings are quoted.
        return "SendRAPDURs{" +
                "cAPDU='" + cAPDU + '\'' +
                ", cmdSequence=" + cmdSequence +
                ", reConnectOma=" + reConnectOma +
                ", transactionId='" + transactionId + '\'' +
                ", topupStatus=" + topupStatus +
                '}';
    }
}
