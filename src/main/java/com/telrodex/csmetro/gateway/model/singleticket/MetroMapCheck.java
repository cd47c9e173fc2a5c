/*
 * Write-only payload pairing a city code with the metro-map version the client currently holds; it
 * has setters and no getters.
 */
package com.telrodex.csmetro.gateway.model.singleticket;

public class MetroMapCheck {
    private String cityCode;
    private String currentMetroMapVersion;

    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public void setCurrentMetroMapVersion(String currentMetroMapVersion) { this.currentMetroMapVersion = currentMetroMapVersion; }
}
