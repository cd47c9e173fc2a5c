/*
 * Holds metro maps; getMetroMapList returns a new empty list instead of null when none came back.
 */
package com.telrodex.csmetro.gateway.model.singleticket;

import com.telrodex.framework.http.model.Response;
import java.util.ArrayList;
import java.util.List;

public class GetMetroMapListRs extends Response {
    private List<MetroMap> metroMapList;

    public List<MetroMap> getMetroMapList() { return metroMapList == null ? new ArrayList<MetroMap>() : metroMapList; }
}
