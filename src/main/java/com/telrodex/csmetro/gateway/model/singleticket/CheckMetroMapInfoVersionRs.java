/*
 * Reply to the version check: three version fields held as strings, a map download url, and the
 * map's width and height. The ints stay 0 and the strings null when they are not set.
 */
package com.telrodex.csmetro.gateway.model.singleticket;

import com.telrodex.framework.http.model.Response;

public class CheckMetroMapInfoVersionRs extends Response {
    private String existsMetroUpdateVesion;
    private String existsUpdateLineVersion;
    private String existsUpdateStationVersion;
    private String downloadMetroMapUrl;
    private int width;
    private int height;

    public String getExistsMetroUpdateVesion() { return existsMetroUpdateVesion; }
    public String getExistsUpdateLineVersion() { return existsUpdateLineVersion; }
    public String getExistsUpdateStationVersion() { return existsUpdateStationVersion; }
    public String getDownloadMetroMapUrl() { return downloadMetroMapUrl; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
