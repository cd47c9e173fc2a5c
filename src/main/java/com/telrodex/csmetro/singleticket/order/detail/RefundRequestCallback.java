/*
 * Receives the refundable amount requested by loadRefundAmount. It closes the loading dialog and
 * passes the whole response to showRefundRule. retry calls loadRefundAmount again.
 */
package com.telrodex.csmetro.singleticket.order.detail;

import com.telrodex.csmetro.gateway.model.singleticket.GetRefundAmountRs;

/**
 * Shows the refund rule once the refundable amount is known.
 */
class RefundRequestCallback extends PayCompleteCallback<GetRefundAmountRs> {

    RefundRequestCallback(STPayTicketCompleteActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(GetRefundAmountRs res) {
        activity.hideLoading();
        activity.showRefundRule(res);
    }

    @Override
    void retry() {
        activity.loadRefundAmount();
    }
}
