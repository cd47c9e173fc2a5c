/*
 * getEventList never returns null; when no list came back it returns a new empty list that is not
 * stored.
 */
package com.telrodex.csmetro.gateway.model;

import com.telrodex.framework.http.model.Response;
import java.util.ArrayList;
import java.util.List;

public class GetEventListRs extends Response {
    private List<Event> eventList;

    public List<Event> getEventList() { return eventList == null ? new ArrayList<Event>() : eventList; }
}
