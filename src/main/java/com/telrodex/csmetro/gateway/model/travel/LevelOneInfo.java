/*
 * Groups a list of TravelGuidInfo entries with two strings, levelOneInfo and levelOneInfoInitial,
 * held as plain fields behind getters and setters. Serializable lets a group be written whole, but
 * this needs both the stored list and each TravelGuidInfo to be serializable, otherwise writing
 * throws NotSerializableException. toString prints the nested list through the list's own
 * toString.
 */
package com.telrodex.csmetro.gateway.model.travel;

import java.io.Serializable;
import java.util.List;

/**
 * <pre>
 * 出行方案配置信息
 * <pre>
 */
public class LevelOneInfo implements Serializable {

    private List<TravelGuidInfo> travelGuidInfoList;
    private String levelOneInfo;
    private String levelOneInfoInitial;

    public List<TravelGuidInfo> getTravelGuidInfoList() {
        return travelGuidInfoList;
    }

    public void setTravelGuidInfoList(List<TravelGuidInfo> travelGuidInfoList) {
        this.travelGuidInfoList = travelGuidInfoList;
    }

    public String getLevelOneInfo() {
        return levelOneInfo;
    }

    public void setLevelOneInfo(String levelOneInfo) {
        this.levelOneInfo = levelOneInfo;
    }

    public String getLevelOneInfoInitial() {
        return levelOneInfoInitial;
    }

    public void setLevelOneInfoInitial(String levelOneInfoInitial) {
        this.levelOneInfoInitial = levelOneInfoInitial;
    }

    @Override
    public String toString() {
        return "LevelOneInfo{" +
                "travelGuidInfoList=" + travelGuidInfoList +
                ", levelOneInfo='" + levelOneInfo + '\'' +
                ", levelOneInfoInitial='" + levelOneInfoInitial + '\'' +
                '}';
    }
}
