/*
 * Response that carries a single GarnonixPayInfo reference, read and written through a plain
 * getter and setter.
 */
package com.telrodex.csmetro.gateway.model.singleticket;

import com.telrodex.csmetro.gateway.model.spservice.GarnonixPayInfo;
import com.telrodex.framework.http.model.Response;

public class GenerateTicketorderRs extends Response {

    /**
     * Null until the setter is called, in which case toString prints garnonixPayInfo=null.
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
        return "GenerateTicketorderRs{" +
                "garnonixPayInfo=" + garnonixPayInfo +
                '}';
    }
}
