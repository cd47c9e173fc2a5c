/*
 * Stores the tapped ticket count row as the selection, then requests a delayed price refresh and
 * redraws the list so the new selection shows.
 */
package com.telrodex.csmetro.singleticket;

import android.view.View;
import android.widget.AdapterView;

class TicketNumClickListener implements AdapterView.OnItemClickListener {
	final STBookByStationDetailActivity activity;
	
	TicketNumClickListener(STBookByStationDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position is used directly as the index into priceList, which PriceUpdater reads.
		activity.selectedIndex = position;
		activity.refreshDelayed();
		activity.priceAdapter.notifyDataSetChanged();
	}
}
