/*
 * Request for a page of inbox messages, filtered by category, type and service id and anchored by
 * lastMessageId. Any setter that is not called leaves its field null. The PageInfo is kept by
 * reference, so later changes to that object show up here.
 */
package com.telrodex.csmetro.gateway.model.inbox;

import com.telrodex.csmetro.gateway.model.PageInfo;
import com.telrodex.framework.http.model.Request;

public class GetInboxMessageListRq extends Request {
    private String lastMessageId;
    private String messageCategory;
    private String messageType;
    private String serviceId;
    private PageInfo pageInfo;

    public void setLastMessageId(String lastMessageId) { this.lastMessageId = lastMessageId; }
    public void setMessageCategory(String messageCategory) { this.messageCategory = messageCategory; }
    public void setMessageType(String messageType) { this.messageType = messageType; }
    public void setServiceId(String serviceId) { this.serviceId = serviceId; }
    public void setPageInfo(PageInfo pageInfo) { this.pageInfo = pageInfo; }
}
