/*
 * Adds inbox operations to GatewayClient: deleting messages, listing them a page at a time,
 * counting unread ones and updating their status. Each method fills a request, sends it through
 * the inherited mGateway with mApp, and attaches a handler that holds this gateway. HTTP failures
 * and a missing network therefore fall back to the inherited onFailed and onNoNetwork, including
 * automatic login on 401.
 */
package com.telrodex.csmetro.gateway;

import android.content.Context;

import com.telrodex.csmetro.gateway.model.PageInfo;
import com.telrodex.csmetro.gateway.model.inbox.DeleteInboxMessageRq;
import com.telrodex.csmetro.gateway.model.inbox.DeleteInboxMessageRs;
import com.telrodex.csmetro.gateway.model.inbox.GetInboxMessageListRq;
import com.telrodex.csmetro.gateway.model.inbox.GetInboxMessageListRs;
import com.telrodex.csmetro.gateway.model.inbox.GetInboxMessageUnreadCntRq;
import com.telrodex.csmetro.gateway.model.inbox.GetInboxMessageUnreadCntRs;
import com.telrodex.csmetro.gateway.model.inbox.UpdateInboxMessageStatusRq;
import com.telrodex.csmetro.gateway.model.inbox.UpdateInboxMessageStatusRs;

import java.util.List;

public class InboxGateway extends GatewayClient {

    public InboxGateway(Context context) {
        super(context);
    }

    public void deleteInboxMessage(List<String> list, ResponseCallback<DeleteInboxMessageRs> callback) {
        DeleteInboxMessageRq request = new DeleteInboxMessageRq();
        // The id list is passed as given; there is no check for null or empty here.
        request.setMessageIdList(list);

        mGateway.sendRequest(mApp, "https://gateway.example:/cssjt/ci/inbox/deleteInboxMessage", request,
                new DeleteInboxMessageHandler(this, DeleteInboxMessageRs.class, callback));

    }

    public void getInboxMessageList(int pageNumber, int pageSize, String messageId, String messageType,
                                    String messageCategory , String serviceId, ResponseCallback<GetInboxMessageListRs> callback) {
        // pageNumber and pageSize go into PageInfo unchanged.
        PageInfo pageInfo = new PageInfo();
        pageInfo.setPageNumber(pageNumber);
        pageInfo.setPageSize(pageSize);

        GetInboxMessageListRq request = new GetInboxMessageListRq();
        // messageId is sent as the request's last message id. Type, category and service id are
        // passed through unchanged, nulls included.
        request.setLastMessageId(messageId);
        request.setMessageCategory(messageCategory);
        request.setMessageType(messageType);
        request.setPageInfo(pageInfo);
        request.setServiceId(serviceId);

        mGateway.sendRequest(mApp, "https://gateway.example:/cssjt/ci/inbox/getInboxMessageList", request,
                new GetInboxMessageListHandler(this, GetInboxMessageListRs.class, callback));

    }

    public void getInboxMessageUnreadCnt(ResponseCallback<GetInboxMessageUnreadCntRs> callback) {
        // No parameters are set on this request before it is sent.
        GetInboxMessageUnreadCntRq request = new GetInboxMessageUnreadCntRq();

        mGateway.sendRequest(mApp, "https://gateway.example:/cssjt/ci/inbox/getInboxMessageUnreadCnt", request,
                new GetInboxMessageUnreadCntHandler(this, GetInboxMessageUnreadCntRs.class, callback));

    }

    public void updateInboxMessageStatus(List<String> list, ResponseCallback<UpdateInboxMessageStatusRs> callback) {
        UpdateInboxMessageStatusRq request = new UpdateInboxMessageStatusRq();
        // The message ids are set unchanged, and UpdateInboxMessageStatusHandler handles the
        // reply.
        request.setMessageIdList(list);
        mGateway.sendRequest(mApp, "https://gateway.example:/cssjt/ci/inbox/updateInboxMessageStatus", request,
                new UpdateInboxMessageStatusHandler(this, UpdateInboxMessageStatusRs.class, callback));
    }
}
