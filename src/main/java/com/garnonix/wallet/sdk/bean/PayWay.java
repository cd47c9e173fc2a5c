/*
 * Holds one payment method as plain strings filled through setters, with no parsing or checks.
 * PayWayItem adds nothing, so a list of PayWayItem is read through these getters.
 */
package com.garnonix.wallet.sdk.bean;

/**
 * 支付方式，字段名同服务器返回；extraText 为银行卡支付的附加说明。
 */
public class PayWay {
    private String wayName;
    private String content;
    private String logoUrl;
    /**
     * No uniqueness check; two instances with the same wayCode are not detected here.
     */
    private String wayCode;
    private String wayOrder;
    /**
     * A string, not a boolean: the stored text comes back unchanged, so callers decide which value
     * means shown.
     */
    private String isShow;
    private String extraText;

    public String getWayName() {
        return wayName;
    }

    public void setWayName(String wayName) {
        this.wayName = wayName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getWayCode() {
        return wayCode;
    }

    public void setWayCode(String wayCode) {
        this.wayCode = wayCode;
    }

    public void setWayOrder(String wayOrder) {
        this.wayOrder = wayOrder;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }
}
