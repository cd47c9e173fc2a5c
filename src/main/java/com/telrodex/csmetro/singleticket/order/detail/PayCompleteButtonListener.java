/*
 * Listens to the refund confirmation dialog on STPayTicketCompleteActivity. The left button calls
 * loadRefundAmount, whose reply leads to the refund rule. The right button does nothing.
 */
package com.telrodex.csmetro.singleticket.order.detail;

import android.view.View;

import com.telrodex.csmetro.dialog.NoticeDialog;

/**
 * Refund confirmation: the left button asks for the refund amount.
 */
class PayCompleteButtonListener implements NoticeDialog.OnButtonClickListener {
    final STPayTicketCompleteActivity activity;

    PayCompleteButtonListener(STPayTicketCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftButtonClicked(View v) {
        activity.loadRefundAmount();
    }

    @Override
    public void onRightButtonClicked(View v) {
    }
}
