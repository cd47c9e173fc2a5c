/*
 * Request for a card write that carries a service id, an order id, a logical card number, a seId
 * and an int card balance. Each field is set and read through plain accessors without validation.
 */
package com.telrodex.csmetro.gateway.model.spservice;

import com.telrodex.framework.http.model.Request;

/**
 * 请求写卡
 */
public class RequestWriteCardRq extends Request {

    private String serviceId;
    private String orderId;
    private String logicCardNum;
    private String seId;
    /**
     * A primitive int, so an unset balance reads 0, and no range or sign check is applied.
     */
    private int cardBalance;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getLogicCardNum() {
        return logicCardNum;
    }

    public void setLogicCardNum(String logicCardNum) {
        this.logicCardNum = logicCardNum;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSeId() {
        return seId;
    }

    public void setSeId(String seId) {
        this.seId = seId;
    }

    public int getCardBalance() {
        return cardBalance;
    }

    public void setCardBalance(int cardBalance) {
        this.cardBalance = cardBalance;
    }

    @Override
    public String toString() {
        // Strings are quoted and cardBalance is not, and null strings print as 'null'.
        return "RequestWriteCardRq{" +
                "serviceId='" + serviceId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", logicCardNum='" + logicCardNum + '\'' +
                ", seId='" + seId + '\'' +
                ", cardBalance=" + cardBalance +
                '}';
    }
}
