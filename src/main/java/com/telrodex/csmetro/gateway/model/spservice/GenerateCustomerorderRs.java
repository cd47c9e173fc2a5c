/*
 * Response that holds one GarnonixPayInfo reference through a plain getter and setter. It has the
 * same shape as GenerateTicketorderRs.
 */
package com.telrodex.csmetro.gateway.model.spservice;

import com.telrodex.framework.http.model.Response;

public class GenerateCustomerorderRs extends Response {

    /**
     * Null until set, and toString then prints garnonixPayInfo=null.
     */
    private GarnonixPayInfo garnonixPayInfo;

    public GarnonixPayInfo getGarnonixPayInfo() {
        return garnonixPayInfo;
    }

    public void setGarnonixPayInfo(GarnonixPayInfo garnonixPayInfo) {
        this.garnonixPayInfo = garnonixPayInfo;
    }

    @Override
    public String toString() {
        return "GenerateCustomerorderRs{" +
                "garnonixPayInfo=" + garnonixPayInfo +
                '}';
    }
}
