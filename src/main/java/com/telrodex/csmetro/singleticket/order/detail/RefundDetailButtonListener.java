/*
 * Keeps the order for which the refund rule dialog was shown. The left button submits the refund
 * through submitRefund, using that order's number. The right button takes no action.
 */
package com.telrodex.csmetro.singleticket.order.detail;

import android.view.View;

import com.telrodex.csmetro.dialog.NoticeDialog;
import com.telrodex.csmetro.gateway.model.singleticket.PurchaseOrder;

/**
 * Refund rule dialog: the left button ("continue") submits the refund of the order.
 */
class RefundDetailButtonListener implements NoticeDialog.OnButtonClickListener {
    final STPayTicketCompleteActivity activity;
    final PurchaseOrder order;

    RefundDetailButtonListener(STPayTicketCompleteActivity activity, PurchaseOrder order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onLeftButtonClicked(View v) {
        // The order number comes from the order captured when this listener was built.
        activity.submitRefund(order.getOrderNo());
    }

    @Override
    public void onRightButtonClicked(View v) {
    }
}
