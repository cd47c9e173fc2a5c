/*
 * Request to send an ActiveSub auth code to the given msisdn.
 */
package com.telrodex.csmetro.gateway.model.wallet;

import com.telrodex.framework.http.model.Request;

public class SendActiveSubAuthCodeRq extends Request {
    private String msisdn;

    public void setMsisdn(String msisdn) { this.msisdn = msisdn; }
}
