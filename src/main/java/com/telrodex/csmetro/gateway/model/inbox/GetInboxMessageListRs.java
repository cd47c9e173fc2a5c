/*
 * One page of inbox messages. The list getter returns a new empty list when none came back, while
 * getPageInfo may return null.
 */
package com.telrodex.csmetro.gateway.model.inbox;

import com.telrodex.csmetro.gateway.model.PageInfo;
import com.telrodex.framework.http.model.Response;
import java.util.ArrayList;
import java.util.List;

public class GetInboxMessageListRs extends Response {
    private List<InboxMessage> inboxMessageList;
    private PageInfo pageInfo;

    public List<InboxMessage> getInboxMessageList() { return inboxMessageList == null ? new ArrayList<InboxMessage>() : inboxMessageList; }
    public PageInfo getPageInfo() { return pageInfo; }
}
