/*
 * Paged request for the UnReceiveLost list, carrying the device app id and a PageInfo kept by
 * reference; unset fields stay null.
 */
package com.telrodex.csmetro.gateway.model.notice;

import com.telrodex.csmetro.gateway.model.PageInfo;
import com.telrodex.framework.http.model.Request;

public class GetUnReceiveLostListRq extends Request {
    private String deviceAppId;
    private PageInfo pageInfo;

    public void setDeviceAppId(String deviceAppId) { this.deviceAppId = deviceAppId; }
    public void setPageInfo(PageInfo pageInfo) { this.pageInfo = pageInfo; }
}
