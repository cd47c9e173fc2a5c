/*
 * Request for the service list that belongs to the given msisdn.
 */
package com.telrodex.csmetro.gateway.model.spservice;

import com.telrodex.framework.http.model.Request;

public class GetMyServiceListRq extends Request {
    private String msisdn;

    public void setMsisdn(String msisdn) { this.msisdn = msisdn; }
}
