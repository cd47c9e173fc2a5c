/*
 * One page of notices plus a default url. getNoticesList never returns null, but getDefaultUrl and
 * getPageInfo may.
 */
package com.telrodex.csmetro.gateway.model.notice;

import com.telrodex.csmetro.gateway.model.PageInfo;
import com.telrodex.framework.http.model.Response;
import java.util.ArrayList;
import java.util.List;

public class GetNoticesListRs extends Response {
    private String defaultUrl;
    private List<Notice> noticesList;
    private PageInfo pageInfo;

    public String getDefaultUrl() { return defaultUrl; }
    public List<Notice> getNoticesList() { return noticesList == null ? new ArrayList<Notice>() : noticesList; }
    public PageInfo getPageInfo() { return pageInfo; }
}
