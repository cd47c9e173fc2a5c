/*
 * Request for metro maps: one MetroMapCheck entry for each map to check, plus the OS name. The
 * list is kept by reference.
 */
package com.telrodex.csmetro.gateway.model.singleticket;

import com.telrodex.framework.http.model.Request;
import java.util.List;

public class GetMetroMapListRq extends Request {
    private List<MetroMapCheck> metroMapCheckList;
    private String osName;

    public void setMetroMapCheckList(List<MetroMapCheck> metroMapCheckList) { this.metroMapCheckList = metroMapCheckList; }
    public void setOsName(String osName) { this.osName = osName; }
}
