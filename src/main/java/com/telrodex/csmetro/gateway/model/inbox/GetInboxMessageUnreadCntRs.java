/*
 * Unread inbox count, which stays 0 when it is not set.
 */
package com.telrodex.csmetro.gateway.model.inbox;

import com.telrodex.framework.http.model.Response;

public class GetInboxMessageUnreadCntRs extends Response {
    private int unreadCount;

    public int getUnreadCount() { return unreadCount; }
}
