/*
 * Carries the travel-plan configuration response: a list of LevelOneInfo groups plus a separate
 * list of index strings, exposed through plain getters and setters and printed by toString.
 * Nothing here ties the two lists together; they are set independently, so their lengths or order
 * may differ and either may be null.
 */
package com.telrodex.csmetro.gateway.model.travel;

import com.telrodex.framework.http.model.Response;

import java.util.List;

/**
 * <pre>
 * 获取出行方案配置列表
 * <pre>
 */
public class GetTravelGuidInfoListRs extends Response {

    private List<LevelOneInfo> levelOneInfoList;
    private List<String> levelOneInfoIndexList;

    public List<LevelOneInfo> getLevelOneInfoList() {
        return levelOneInfoList;
    }

    public void setLevelOneInfoList(List<LevelOneInfo> levelOneInfoList) {
        this.levelOneInfoList = levelOneInfoList;
    }

    public List<String> getLevelOneInfoIndexList() {
        return levelOneInfoIndexList;
    }

    public void setLevelOneInfoIndexList(List<String> levelOneInfoIndexList) {
        this.levelOneInfoIndexList = levelOneInfoIndexList;
    }

    @Override
    public String toString() {
        return "GetTravelGuidInfoListRs{" +
                "levelOneInfoList=" + levelOneInfoList +
                ", levelOneInfoIndexList=" + levelOneInfoIndexList +
                '}';
    }
}
