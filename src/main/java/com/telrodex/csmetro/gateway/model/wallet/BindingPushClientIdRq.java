/*
 * Request carrying one push client id to bind.
 */
package com.telrodex.csmetro.gateway.model.wallet;

import com.telrodex.framework.http.model.Request;

public class BindingPushClientIdRq extends Request {
    private String clientId;

    public void setClientId(String clientId) { this.clientId = clientId; }
}
