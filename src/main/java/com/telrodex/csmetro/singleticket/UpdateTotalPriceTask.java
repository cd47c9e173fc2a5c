/*
 * Recomputes the order total as the ticket count times the fixed price of the selected price
 * entry. It shows the total, divided by 100 and formatted by formatMoney, after the activity's
 * price label. For example, 3 tickets at 200 give totalPrice 600, shown through formatMoney(6.0).
 */
package com.telrodex.csmetro.singleticket;

import com.telrodex.framework.util.AppStateUtil;

/**
 * Update total price
 */
class UpdateTotalPriceTask implements Runnable {
    final STBookByPriceActivity activity;

    UpdateTotalPriceTask(STBookByPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // When no prices are loaded, the total and its view keep their old values.
        if (activity.priceList != null && activity.priceList.size() > 0) {
            activity.totalPrice = activity.ticketCount *
                    activity.priceList.get(activity.selectedIndex).getSingleTicketFixedPrice();
            activity.totalPriceView.setText(activity.priceLabel + " " +
                    AppStateUtil.formatMoney((double) activity.totalPrice / 100));
        }
    }
}
