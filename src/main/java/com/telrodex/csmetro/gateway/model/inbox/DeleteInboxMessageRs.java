package com.telrodex.csmetro.gateway.model.inbox;

import com.telrodex.framework.http.model.Response;

/**
 * 删除消息
 */
public class DeleteInboxMessageRs extends Response {
}
