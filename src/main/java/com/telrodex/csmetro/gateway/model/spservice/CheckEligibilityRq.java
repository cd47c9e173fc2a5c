/*
 * Write-only eligibility request for a service, carrying a service id and a seId.
 */
package com.telrodex.csmetro.gateway.model.spservice;

import com.telrodex.framework.http.model.Request;

public class CheckEligibilityRq extends Request {
    private String serviceId;
    private String seId;

    public void setServiceId(String serviceId) { this.serviceId = serviceId; }
    public void setSeId(String seId) { this.seId = seId; }
}
