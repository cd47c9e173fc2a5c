/*
 * Reacts to start and end station picks made in the map popup; null picks are ignored. A start
 * pick is refused with a toast unless the station is flagged as a start station. Each accepted
 * pick then follows one of two paths, depending on whether a view for that station type exists and
 * whether isStationAllowed accepts the station there.
 */
package com.telrodex.csmetro.singleticket;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.model.singleticket.StationCode;
import com.telrodex.csmetro.view.metro.MapPopupView;

class StationPopupListener implements MapPopupView.PopupListener {
	final STBookByStationFragment fragment;
	
	StationPopupListener(STBookByStationFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onStartStationSelected(StationCode station) {
		if (station != null) {
			// 如果是始发站，允许通行；否则，不允许
			if(station.getIsStartSationYn().equalsIgnoreCase("Y")){
				if(fragment.startStationView!=null){
                	// An allowed pick clears the old start and resets the end picker before
                	// setting the new start and keeps the popup open; a refused pick, or a missing
                	// start view, sets the start and hides the popup.
                	if(fragment.isStationAllowed(fragment.startStationView, station)){
						fragment.clearStartStation();
						fragment.resetEndPicker();
						fragment.setStartStation(station);
					} else {
						fragment.setStartStation(station);
						fragment.hideStationPopup();
					}
				} else {
					fragment.setStartStation(station);
					fragment.hideStationPopup();
				}
			} else {
				ToastUtils.showMessage(fragment.activity, fragment.getString(R.string.st_station_can_not_set_start_station));
			}
		}
	}
	
	@Override
	public void onEndStationSelected(StationCode station) {
		if (station != null) {
			if(fragment.endStationView!=null){
				// Unlike the start case, an allowed end pick clears both start and end before
				// setting the new end, and the popup stays open.
				if(fragment.isStationAllowed(fragment.endStationView, station)){
					fragment.clearStartStation();
	                fragment.clearEndStation();
	                fragment.setEndStation(station);
				} else {
					fragment.setEndStation(station);
		            fragment.hideStationPopup();
				}
			} else {
				fragment.setEndStation(station);
	            fragment.hideStationPopup();
			}
		}
	}
}
