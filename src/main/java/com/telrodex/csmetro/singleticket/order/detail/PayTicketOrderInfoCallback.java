/*
 * Handles success of the order load on the pay-complete page. It closes the loading dialog itself,
 * because the base class does so only for the other outcomes. It then passes the response's
 * PurchaseOrder to showOrder. retry calls loadOrder.
 */
package com.telrodex.csmetro.singleticket.order.detail;

import com.telrodex.csmetro.gateway.model.singleticket.GetTicketOrderInfoRs;

/**
 * Fills the pay-complete page with the loaded order.
 */
class PayTicketOrderInfoCallback extends PayCompleteCallback<GetTicketOrderInfoRs> {

    PayTicketOrderInfoCallback(STPayTicketCompleteActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(GetTicketOrderInfoRs res) {
        activity.hideLoading();
        activity.showOrder(res.getPurchaseOrder());
    }

    @Override
    void retry() {
        activity.loadOrder();
    }
}
