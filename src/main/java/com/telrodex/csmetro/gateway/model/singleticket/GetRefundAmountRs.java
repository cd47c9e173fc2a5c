/*
 * Wraps one PurchaseOrder; the getter returns null when none came back.
 */
package com.telrodex.csmetro.gateway.model.singleticket;

import com.telrodex.framework.http.model.Response;

public class GetRefundAmountRs extends Response {
    private PurchaseOrder purchaseOrder;

    public PurchaseOrder getPurchaseOrder() { return purchaseOrder; }
}
