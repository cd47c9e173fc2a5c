/*
 * Request that reports the versions held locally for one city: the metro map version as a string,
 * and the line and station versions as ints. A version setter that is not called leaves its field
 * null or 0.
 */
package com.telrodex.csmetro.gateway.model.singleticket;

import com.telrodex.framework.http.model.Request;

public class CheckMetroMapInfoVersionRq extends Request {
    private String cityCode;
    private String deviceAppId;
    private String currentMetroMapVersion;
    private int currentLineVersion;
    private int currentStationVersion;

    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public void setDeviceAppId(String deviceAppId) { this.deviceAppId = deviceAppId; }
    public void setCurrentMetroMapVersion(String currentMetroMapVersion) { this.currentMetroMapVersion = currentMetroMapVersion; }
    public void setCurrentLineVersion(int currentLineVersion) { this.currentLineVersion = currentLineVersion; }
    public void setCurrentStationVersion(int currentStationVersion) { this.currentStationVersion = currentStationVersion; }
}
