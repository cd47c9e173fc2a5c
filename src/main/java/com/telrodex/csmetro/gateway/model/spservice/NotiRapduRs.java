/*
 * Response that describes one step of a command exchange: a transaction id, an int command
 * sequence, an int isLast flag, an int result code, and a list of Command objects. Every field is
 * a plain property with no validation. toString prints the fields in declaration order, with only
 * the transaction id quoted.
 */
package com.telrodex.csmetro.gateway.model.spservice;

import com.telrodex.framework.http.model.Response;

import java.util.List;

public class NotiRapduRs extends Response {

    private String transactionId;
    /**
     * cmdSeq, isLast and optResult are primitive ints, so each reads 0 when unset. This class does
     * not define or check what their values mean.
     */
    private int cmdSeq;
    private int isLast;
    private int optResult;
    /**
     * Stored by reference without copying, and null until the setter is called.
     */
    private List<Command> commandList;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public int getCmdSeq() {
        return cmdSeq;
    }

    public void setCmdSeq(int cmdSeq) {
        this.cmdSeq = cmdSeq;
    }

    public int getIsLast() {
        return isLast;
    }

    public void setIsLast(int isLast) {
        this.isLast = isLast;
    }

    public int getOptResult() {
        return optResult;
    }

    public void setOptResult(int optResult) {
        this.optResult = optResult;
    }

    public List<Command> getCommandList() {
        return commandList;
    }

    public void setCommandList(List<Command> commandList) {
        this.commandList = commandList;
    }

    @Override
    public String toString() {
        return "NotiRapduRs{" +
                "transactionId='" + transactionId + '\'' +
                ", cmdSeq=" + cmdSeq +
                ", isLast=" + isLast +
                ", optResult=" + optResult +
                ", commandList=" + commandList +
                '}';
    }
}
