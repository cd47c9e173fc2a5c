/*
 * Read-only set of payment parameters: partner and order numbers, subject and body, pay type,
 * amount, account, notify address, an int timeout and a merchant certificate. It has getters only
 * and no setters.
 */
package com.telrodex.csmetro.gateway.model.spservice;

public class GarnonixPayInfo {
    private String partnerNo;
    private String orderNo;
    private String subject;
    private String body;
    private String payType;
    /**
     * Amount is held as text, unlike the int amounts in other models, and is returned unchanged.
     */
    private String amount;
    private String account;
    private String notifyUrl;
    private int timeout;
    private String merchantCert;

    public String getPartnerNo() { return partnerNo; }
    public String getOrderNo() { return orderNo; }
    public String getSubject() { return subject; }
    public String getBody() { return body; }
    public String getPayType() { return payType; }
    public String getAmount() { return amount; }
    public String getAccount() { return account; }
    public String getNotifyUrl() { return notifyUrl; }
    public int getTimeout() { return timeout; }
    public String getMerchantCert() { return merchantCert; }
}
