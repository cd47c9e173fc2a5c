/*
 * One page of purchase orders. The list getter returns a new empty list when none came back, and
 * getPageInfo may return null, so check it before reading totalPage.
 */
package com.telrodex.csmetro.gateway.model.singleticket;

import com.telrodex.csmetro.gateway.model.PageInfo;
import com.telrodex.framework.http.model.Response;
import java.util.ArrayList;
import java.util.List;

public class GetTicketOrderListRs extends Response {
    private List<PurchaseOrder> purchaseOrderList;
    private PageInfo pageInfo;

    public List<PurchaseOrder> getPurchaseOrderList() { return purchaseOrderList == null ? new ArrayList<PurchaseOrder>() : purchaseOrderList; }
    public PageInfo getPageInfo() { return pageInfo; }
}
