/*
 * Fills the ticket count choices of STBookByStationDetailActivity from the server's maximum
 * purchasable count; every other outcome is ignored, so the previous list stays in place.
 */
package com.telrodex.csmetro.singleticket;

import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.singleticket.GetBuySinlgeTicketMaxNumRs;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

class MaxNumCallback implements GatewayClient.ResponseCallback<GetBuySinlgeTicketMaxNumRs> {
	final STBookByStationDetailActivity activity;

	MaxNumCallback(STBookByStationDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError(Result result) {
	}

	@Override
	public void onFailure(int statusCode, Header[] headers) {
	}

	@Override
	public void onSuccess(GetBuySinlgeTicketMaxNumRs rs) {
		activity.priceList.clear();
		// Adding one makes the loop include the maximum itself: a maximum of 3 yields 1, 2, 3,
		// while a maximum of 0 or less leaves the list empty.
		int max = rs.getBuySinlgeTicketMaxNum() + 1;
		for (int i = 1; i < max; i++) {
			activity.priceList.add(i);
		}
		activity.priceAdapter.notifyDataSetChanged();
		activity.refreshDelayed();
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onBusinessError(Result result) {
	}

	@Override
	public void onCancel() {
	}
}
