/*
 * Request for an SMS auth code, sent to the given msisdn and tagged with the deviceAppId.
 */
package com.telrodex.csmetro.gateway.model.wallet;

import com.telrodex.framework.http.model.Request;

public class SendAuthCodeBySmsRq extends Request {
    private String msisdn;
    private String deviceAppId;

    public void setMsisdn(String msisdn) { this.msisdn = msisdn; }
    public void setDeviceAppId(String deviceAppId) { this.deviceAppId = deviceAppId; }
}
