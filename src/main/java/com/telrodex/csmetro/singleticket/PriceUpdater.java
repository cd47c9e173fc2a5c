/*
 * Recomputes the chosen ticket count and total shown by STBookByStationDetailActivity from the
 * selected list entry, doing nothing while the list is empty.
 */
package com.telrodex.csmetro.singleticket;

import com.telrodex.framework.util.AppStateUtil;

class PriceUpdater implements Runnable {
	final STBookByStationDetailActivity activity;
	
	PriceUpdater(STBookByStationDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (activity.priceList.size() > 0) {
			// selectedIndex must lie inside priceList or get throws; with 2 tickets and ticketType
			// 3 the total becomes 6.
			activity.ticketCount = activity.priceList.get(activity.selectedIndex);
			activity.adultCount = activity.ticketCount * activity.ticketType;
			activity.totalPriceView.setText(activity.currencyUnit + " " + AppStateUtil.formatAmount(activity.adultCount));
		}
	}
}
