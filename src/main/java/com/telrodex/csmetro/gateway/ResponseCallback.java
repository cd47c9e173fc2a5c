/*
 * Alias for GatewayClient.ResponseCallback that adds no members, so classes can name it without
 * the outer class.
 */
package com.telrodex.csmetro.gateway;

import com.telrodex.framework.http.model.Response;

public interface ResponseCallback<T extends Response> extends GatewayClient.ResponseCallback<T> {
}
