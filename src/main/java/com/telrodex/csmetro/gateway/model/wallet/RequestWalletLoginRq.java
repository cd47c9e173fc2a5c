/*
 * Password login request carrying msisdn, login password, model name, imei, seId and imsi. Setters
 * store each value unchanged, so any encoding of the password has to be done before
 * setLoginPassword is called, and nothing here checks for null.
 */
package com.telrodex.csmetro.gateway.model.wallet;

import com.telrodex.framework.http.model.Request;

public class RequestWalletLoginRq extends Request {
    private String msisdn;
    private String loginPassword;
    private String modelName;
    private String imei;
    private String seId;
    private String imsi;

    public void setMsisdn(String msisdn) { this.msisdn = msisdn; }
    public void setLoginPassword(String loginPassword) { this.loginPassword = loginPassword; }
    public void setModelName(String modelName) { this.modelName = modelName; }
    public void setImei(String imei) { this.imei = imei; }
    public void setSeId(String seId) { this.seId = seId; }
    public void setImsi(String imsi) { this.imsi = imsi; }
}
