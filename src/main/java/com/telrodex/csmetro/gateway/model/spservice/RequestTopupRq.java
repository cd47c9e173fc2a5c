/*
 * Request that gathers card and account details for a top-up: service id, msisdn, logical and
 * physical card numbers, the balance before the top-up, seId, order id and seType. Values are
 * filled in field by field through setters with no checks, and unset strings stay null. toString
 * prints all eight fields.
 */
package com.telrodex.csmetro.gateway.model.spservice;

import com.telrodex.framework.http.model.Request;

/**
 * 请求圈存
 */
public class RequestTopupRq extends Request {
    //服务标识
    private String serviceId;
    //手机号码
    private String msisdn;
    //逻辑卡号
    private String logicCardNum;
    //未圈存前余额
    private int beforeBalance;
    //物理卡号
    private String physicalCardNum;
    //SEID
    private String seId;

    /**
     * Stored as given, with no check on format or null.
     */
    private String orderId;

    /**
     * A primitive int that defaults to 0 when unset, and its allowed values are not enforced here.
     */
    private int seType;

    public int getSeType() {
        return seType;
    }

    public void setSeType(int seType) {
        this.seType = seType;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getLogicCardNum() {
        return logicCardNum;
    }

    public void setLogicCardNum(String logicCardNum) {
        this.logicCardNum = logicCardNum;
    }

    /**
     * beforeBalance is an int, so a balance that was never supplied reads 0, the same as a real
     * zero balance. No sign check is made.
     */
    public int getBeforeBalance() {
        return beforeBalance;
    }

    public void setBeforeBalance(int beforeBalance) {
        this.beforeBalance = beforeBalance;
    }

    public String getPhysicalCardNum() {
        return physicalCardNum;
    }

    public void setPhysicalCardNum(String physicalCardNum) {
        this.physicalCardNum = physicalCardNum;
    }

    public String getSeId() {
        return seId;
    }

    public void setSeId(String seId) {
        this.seId = seId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        // seType prints last because the order follows the field declarations, even though its
        // accessors come first in the class.
        return "RequestTopupRq{" +
                "serviceId='" + serviceId + '\'' +
                ", msisdn='" + msisdn + '\'' +
                ", logicCardNum='" + logicCardNum + '\'' +
                ", beforeBalance=" + beforeBalance +
                ", physicalCardNum='" + physicalCardNum + '\'' +
                ", seId='" + seId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", seType=" + seType +
                '}';
    }
}
