/*
 * Response for unclaimed lost-property notices, carrying paging info and a list of LostFoundNotice
 * entries alongside the inherited Response fields.
 */
package com.telrodex.csmetro.gateway.model.notice;

import com.telrodex.csmetro.gateway.model.PageInfo;
import com.telrodex.framework.http.model.Response;

import java.util.List;

/**
 * 未领取遗失物信息
 */
public class GetUnReceiveLostListRs extends Response {
    private PageInfo pageInfo;
    private List<LostFoundNotice> lostFoundNoticeList;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this response; null
     * if never set.
     */
    public List<LostFoundNotice> getlostFoundNoticeList() {
        return lostFoundNoticeList;
    }

    public void setlostFoundNoticeList(List<LostFoundNotice> lostFoundNoticeList) {
        this.lostFoundNoticeList = lostFoundNoticeList;
    }

    @Override
    public String toString() {
        return "GetUnReceiveLostListRs{" +
                "pageInfo=" + pageInfo +
                ", lostFoundNoticeList=" + lostFoundNoticeList +
                '}';
    }
}
