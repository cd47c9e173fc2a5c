package com.telrodex.csmetro.gateway.model.inbox;

import com.telrodex.framework.http.model.Request;

/**
 * 获取未读消息数
 */
public class GetInboxMessageUnreadCntRq extends Request {
}
