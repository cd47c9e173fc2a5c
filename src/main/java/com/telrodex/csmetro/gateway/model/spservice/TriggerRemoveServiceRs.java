package com.telrodex.csmetro.gateway.model.spservice;

import com.telrodex.framework.http.model.Response;

/**
 * <pre>
 * 触发移除App config配置列表
 * <pre>
 */
public class TriggerRemoveServiceRs extends Response {
}
