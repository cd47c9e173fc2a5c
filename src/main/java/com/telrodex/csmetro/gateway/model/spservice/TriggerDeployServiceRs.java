package com.telrodex.csmetro.gateway.model.spservice;

import com.telrodex.framework.http.model.Response;

/**
 * <pre>
 * 触发个人化App config配置列表
 * <pre>
 */
public class TriggerDeployServiceRs extends Response {
}
