/*
 * Request listing the service ids to delete in one call; the list reference is stored as given.
 */
package com.telrodex.csmetro.gateway.model.spservice;

import com.telrodex.framework.http.model.Request;
import java.util.List;

public class DeleteMyServiceRq extends Request {
    private List<String> serviceIdList;

    public void setServiceIdList(List<String> serviceIdList) { this.serviceIdList = serviceIdList; }
}
