/*
 * Adds no fields of its own, so all of its content comes from the inherited Response.
 */
package com.telrodex.csmetro.gateway.model.singleticket;

import com.telrodex.framework.http.model.Response;

public class DelOrderRs extends Response {

}
