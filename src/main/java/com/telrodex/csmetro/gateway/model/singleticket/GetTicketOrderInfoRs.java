/*
 * Response that returns a PurchaseOrder and a GarnonixPayInfo together in one reply. Each is a
 * separate reference with its own getter and setter, and either one may be left null.
 */
package com.telrodex.csmetro.gateway.model.singleticket;

import com.telrodex.csmetro.gateway.model.spservice.GarnonixPayInfo;
import com.telrodex.framework.http.model.Response;

/**
 * 购票订单信息，（包括支付信息）
 */
public class GetTicketOrderInfoRs extends Response {

    /**
     * Neither field has to be set, and an unset field prints as 'null' in toString instead of
     * causing an error.
     */
    private PurchaseOrder purchaseOrder;
    private GarnonixPayInfo garnonixPayInfo;

    public PurchaseOrder getPurchaseOrder() {
        return purchaseOrder;
    }

    public void setPurchaseOrder(PurchaseOrder purchaseOrder) {
        this.purchaseOrder = purchaseOrder;
    }

    public GarnonixPayInfo getGarnonixPayInfo() {
        return garnonixPayInfo;
    }

    public void setGarnonixPayInfo(GarnonixPayInfo garnonixPayInfo) {
        this.garnonixPayInfo = garnonixPayInfo;
    }

    @Override
    public String toString() {
        return "GetTicketOrderInfoRs{" +
                "purchaseOrder=" + purchaseOrder +
                ", garnonixPayInfo=" + garnonixPayInfo +
                '}';
    }
}
