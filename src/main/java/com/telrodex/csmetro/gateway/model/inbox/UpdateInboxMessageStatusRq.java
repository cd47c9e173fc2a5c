/*
 * Request naming the inbox messages whose status should change; the list is kept by reference.
 */
package com.telrodex.csmetro.gateway.model.inbox;

import com.telrodex.framework.http.model.Request;
import java.util.List;

public class UpdateInboxMessageStatusRq extends Request {
    private List<String> messageIdList;

    public void setMessageIdList(List<String> messageIdList) { this.messageIdList = messageIdList; }
}
