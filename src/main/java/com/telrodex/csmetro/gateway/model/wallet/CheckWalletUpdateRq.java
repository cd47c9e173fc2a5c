/*
 * Request to check for a newer app version, sending the installed version string and the
 * deviceAppId.
 */
package com.telrodex.csmetro.gateway.model.wallet;

import com.telrodex.framework.http.model.Request;

public class CheckWalletUpdateRq extends Request {
    private String currentVersion;
    private String deviceAppId;

    public void setCurrentVersion(String currentVersion) { this.currentVersion = currentVersion; }
    public void setDeviceAppId(String deviceAppId) { this.deviceAppId = deviceAppId; }
}
