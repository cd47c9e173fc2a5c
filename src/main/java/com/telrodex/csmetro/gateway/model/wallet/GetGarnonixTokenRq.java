/*
 * Request for a Garnonix token that identifies the device by its deviceAppId and udid.
 */
package com.telrodex.csmetro.gateway.model.wallet;

import com.telrodex.framework.http.model.Request;

public class GetGarnonixTokenRq extends Request {
    private String deviceAppId;
    private String udid;

    public void setDeviceAppId(String deviceAppId) { this.deviceAppId = deviceAppId; }
    public void setUdid(String udid) { this.udid = udid; }
}
