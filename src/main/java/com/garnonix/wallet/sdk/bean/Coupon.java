/*
 * Carries one coupon as received from the server: text fields plus an int amount and int status
 * that are 0 when never set. Being Serializable lets it travel in an Intent or Bundle. With no
 * declared serialVersionUID, Java computes one from the class shape, so adding, removing or
 * retyping a field makes previously serialized coupons unreadable.
 */
package com.garnonix.wallet.sdk.bean;

import java.io.Serializable;

/**
 * 优惠券，字段名同服务器返回。
 */
public class Coupon implements Serializable {
    private String couponCode;
    private int amount;
    private int status;
    private String name;
    private String area;
    private String payWay;
    private String memo;
    /**
     * dtStart and dtEnd are kept as raw strings. Nothing here parses or compares them, so any date
     * check falls to the caller.
     */
    private String dtStart;
    private String dtEnd;
    private String belongMerchants;

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getDtStart() {
        return dtStart;
    }

    public void setDtStart(String dtStart) {
        this.dtStart = dtStart;
    }

    public String getDtEnd() {
        return dtEnd;
    }

    public void setDtEnd(String dtEnd) {
        this.dtEnd = dtEnd;
    }

    public String getBelongMerchants() {
        return belongMerchants;
    }

    public void setBelongMerchants(String belongMerchants) {
        this.belongMerchants = belongMerchants;
    }
}
