/*
 * Request to change a login password, sending the msisdn with the new and the original password.
 * Values are stored exactly as set, with no encoding here.
 */
package com.telrodex.csmetro.gateway.model.wallet;

import com.telrodex.framework.http.model.Request;

public class RequestChangeLoginPwdRq extends Request {
    private String msisdn;
    private String loginPasswordNew;
    private String loginPasswordOriginal;

    public void setMsisdn(String msisdn) { this.msisdn = msisdn; }
    public void setLoginPasswordNew(String loginPasswordNew) { this.loginPasswordNew = loginPasswordNew; }
    public void setLoginPasswordOriginal(String loginPasswordOriginal) { this.loginPasswordOriginal = loginPasswordOriginal; }
}
