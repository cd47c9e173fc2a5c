/*
 * Handles the reply to a submitted refund. It shows the st_refund_submitted toast, then calls
 * loadOrder so the page shows the order as the server now reports it. retry also calls loadOrder.
 */
package com.telrodex.csmetro.singleticket.order.detail;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.model.singleticket.RequestRefundTicketRs;

/**
 * After the refund request, tells the user and reloads the order.
 */
class RefundTicketCallback extends PayCompleteCallback<RequestRefundTicketRs> {

    RefundTicketCallback(STPayTicketCompleteActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(RequestRefundTicketRs res) {
        activity.hideLoading();
        ToastUtils.showMessage(activity, activity.getString(R.string.st_refund_submitted));
        activity.loadOrder();
    }

    @Override
    void retry() {
        activity.loadOrder();
    }
}
