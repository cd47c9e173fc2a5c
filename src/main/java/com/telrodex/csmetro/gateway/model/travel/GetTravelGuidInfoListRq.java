/*
 * Request for travel-guide entries narrowed by category, line and station codes. Each code is set
 * on its own, and any code left unset stays null.
 */
package com.telrodex.csmetro.gateway.model.travel;

import com.telrodex.framework.http.model.Request;

public class GetTravelGuidInfoListRq extends Request {
    private String categoryCode;
    private String lineCode;
    private String stationCode;

    public void setCategoryCode(String categoryCode) { this.categoryCode = categoryCode; }
    public void setLineCode(String lineCode) { this.lineCode = lineCode; }
    public void setStationCode(String stationCode) { this.stationCode = stationCode; }
}
