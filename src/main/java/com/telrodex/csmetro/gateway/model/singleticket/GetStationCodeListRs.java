/*
 * Response that pairs a list of StationCode entries with an int version number. Both fields are
 * set and read through plain accessors, and the list is stored without copying.
 */
package com.telrodex.csmetro.gateway.model.singleticket;

import com.telrodex.framework.http.model.Response;

import java.util.List;

public class GetStationCodeListRs extends Response {

    /**
     * Holds the caller's list reference itself, not a copy, so changes made to that list after
     * setting also appear through the getter, and the field is null until set.
     */
    private List<StationCode> stationCodeList;
    /**
     * A primitive int, so an unset version reads 0 and cannot be told apart from an explicit 0.
     */
    private int updateStationVersion;

    public int getUpdateStationVersion() {
        return updateStationVersion;
    }

    public void setUpdateStationVersion(int updateStationVersion) {
        this.updateStationVersion = updateStationVersion;
    }

    public List<StationCode> getStationCodeList() {
        return stationCodeList;
    }

    public void setStationCodeList(List<StationCode> stationCodeList) {
        this.stationCodeList = stationCodeList;
    }

    @Override
    public String toString() {
        // A null list prints as stationCodeList=null. Otherwise the list's own toString supplies
        // the elements.
        return "GetStationCodeListRs{" +
                "stationCodeList=" + stationCodeList +
                ", updateStationVersion=" + updateStationVersion +
                '}';
    }
}
