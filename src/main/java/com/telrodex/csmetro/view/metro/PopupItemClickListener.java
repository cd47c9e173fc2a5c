/*
 * Row click handler for the popup's station list: it writes the tapped position and station into
 * the popup's package-private selection fields, then refreshes the adapter so the check markers
 * redraw.
 */
package com.telrodex.csmetro.view.metro;

import android.view.View;
import android.widget.AdapterView;

import com.telrodex.csmetro.gateway.model.singleticket.StationCode;

/**
 * 站点列表项点击事件监听器
 */
class PopupItemClickListener implements AdapterView.OnItemClickListener {

	final MapPopupView popupView;

	PopupItemClickListener(MapPopupView pPopupView) {
		this.popupView = pPopupView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		popupView.selectedIndex = position;
		popupView.selectedStation = (StationCode) popupView.adapter
				.getItem(position);

		popupView.adapter.notifyDataSetChanged();

	}
}
