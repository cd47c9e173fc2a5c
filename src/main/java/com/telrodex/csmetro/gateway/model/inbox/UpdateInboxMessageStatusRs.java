package com.telrodex.csmetro.gateway.model.inbox;

import com.telrodex.framework.http.model.Response;

/**
 * 更新消息状态
 */
public class UpdateInboxMessageStatusRs extends Response {
}
