/*
 * Recomputes BuyTicketFrament's total price from the count field and the stored fare, and shows it
 * with the price unit.
 */
package com.telrodex.csmetro.home.page;

import com.telrodex.framework.util.AppStateUtil;
import com.telrodex.framework.util.Logger;

class TotalPriceUpdater implements Runnable{

    final BuyTicketFrament owner;

    TotalPriceUpdater(BuyTicketFrament frament){
        owner=frament;
    }

    @Override
    public void run() {                   
        if (owner.ticketCount > 0) {
            // The count is re-read from countView, so its text must parse as an integer, or
            // parseInt throws NumberFormatException. When ticketCount is 0 or less, the total is
            // left unchanged.
            owner.ticketCount = Integer.parseInt(owner.countView.getText().toString());
            owner.priceAmount = (owner.ticketCount * owner.ticketType);
            owner.totalPriceView.setText(owner.priceUnit+" "+ AppStateUtil.formatAmount(owner.priceAmount));
        }
        Logger.log("BuyTicketFrament", "计算总价 "+ owner.totalPriceView.getText().toString() + "        mCountList.size" + owner.ticketIds.size());
    }
}
