/*
 * Serializable event entry that is read through getters only. The fixed serialVersionUID keeps the
 * class version the same from build to build.
 */
package com.telrodex.csmetro.gateway.model;

import java.io.Serializable;

public class Event implements Serializable {
    private static final long serialVersionUID = 1L;
    private String eventId;
    private String eventName;
    private String eventUrl;
    private String eventImageUrl;
    private String openType;

    public String getEventId() { return eventId; }
    public String getEventName() { return eventName; }
    public String getEventUrl() { return eventUrl; }
    public String getEventImageUrl() { return eventImageUrl; }
    public String getOpenType() { return openType; }
}
