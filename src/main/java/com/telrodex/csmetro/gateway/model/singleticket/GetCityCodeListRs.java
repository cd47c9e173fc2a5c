/*
 * List of cities; the getter returns a new empty list instead of null when no list came back.
 */
package com.telrodex.csmetro.gateway.model.singleticket;

import com.telrodex.framework.http.model.Response;
import java.util.ArrayList;
import java.util.List;

public class GetCityCodeListRs extends Response {
    private List<CityCode> cityCodeList;

    public List<CityCode> getCityCodeList() { return cityCodeList == null ? new ArrayList<CityCode>() : cityCodeList; }
}
