package com.telrodex.csmetro.gateway.model.spservice;

import com.telrodex.framework.http.model.Response;

/**
 * <pre>
 * 更新服务状态
 * <pre>
 */
public class UpdateServiceStatusRs extends Response {
}
