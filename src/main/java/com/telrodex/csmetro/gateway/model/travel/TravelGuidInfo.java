/*
 * Serializable pair made of a travel-guide text and its detail text, readable through getters
 * only.
 */
package com.telrodex.csmetro.gateway.model.travel;

import java.io.Serializable;

public class TravelGuidInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String travelGuidInfo;
    private String travelGuidInfoDetail;

    public String getTravelGuidInfo() { return travelGuidInfo; }
    public String getTravelGuidInfoDetail() { return travelGuidInfoDetail; }
}
