/*
 * Request that binds an msisdn to a third-party user, backed by an auth code and sent with the
 * device udid.
 */
package com.telrodex.csmetro.gateway.model.wallet;

import com.telrodex.framework.http.model.Request;

public class ThirdpartyUserbindingMsisdnRq extends Request {
    private String msisdn;
    private String authCode;
    private String udid;

    public void setMsisdn(String msisdn) { this.msisdn = msisdn; }
    public void setAuthCode(String authCode) { this.authCode = authCode; }
    public void setUdid(String udid) { this.udid = udid; }
}
