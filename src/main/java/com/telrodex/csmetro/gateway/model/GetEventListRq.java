/*
 * Request for the event list, carrying only the device app id.
 */
package com.telrodex.csmetro.gateway.model;

import com.telrodex.framework.http.model.Request;

public class GetEventListRq extends Request {
    private String deviceAppId;

    public void setDeviceAppId(String deviceAppId) { this.deviceAppId = deviceAppId; }
}
