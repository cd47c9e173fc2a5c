package com.telrodex.csmetro.gateway.model.entity;

import com.telrodex.framework.http.model.Response;

/**
 * 申请退款响应
 */
public class RequestRefundOrderRs extends Response {
}
