package com.telrodex.csmetro.gateway.model.spservice;

import com.telrodex.framework.http.model.Response;

/**
 * <pre>
 * 更新生活服务信息
 * <pre>
 */
public class UpdateMyServiceRs extends Response {

}
