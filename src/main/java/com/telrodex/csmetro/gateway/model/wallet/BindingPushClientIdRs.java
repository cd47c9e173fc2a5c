/*
 * Response to the push client id binding, adding no fields beyond Response.
 */
package com.telrodex.csmetro.gateway.model.wallet;

import com.telrodex.framework.http.model.Response;

public class BindingPushClientIdRs extends Response {
}
