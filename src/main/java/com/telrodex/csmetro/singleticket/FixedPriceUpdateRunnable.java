/*
 * Recomputes the by-price fragment's total: the selected pool's fixed single-ticket price times
 * ticketCount goes into selectedPrice and totalPriceView, after the currency symbol and a space.
 */
package com.telrodex.csmetro.singleticket;

import com.telrodex.framework.util.AppStateUtil;

class FixedPriceUpdateRunnable implements Runnable {

    final STBookByPriceFragment fragment;

    FixedPriceUpdateRunnable(STBookByPriceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Nothing happens for null or empty pools; otherwise selectedPosition must be a valid
        // index. For example, a fixed price of 2 with ticketCount 3 gives selectedPrice 6.
        if (fragment.pricePools != null && fragment.pricePools.size() > 0) {
            int ticketCount = fragment.ticketCount;
            fragment.selectedPrice = fragment.pricePools.get(fragment.selectedPosition)
                    .getSingleTicketFixedPrice() * ticketCount;
            fragment.totalPriceView.setText(fragment.currencySymbol + " " + AppStateUtil.formatAmount(fragment.selectedPrice));
        }
    }
}
