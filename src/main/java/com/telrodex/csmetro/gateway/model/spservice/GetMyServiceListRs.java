/*
 * Response for the service-list call, adding no fields beyond Response.
 */
package com.telrodex.csmetro.gateway.model.spservice;

import com.telrodex.framework.http.model.Response;

public class GetMyServiceListRs extends Response {
}
