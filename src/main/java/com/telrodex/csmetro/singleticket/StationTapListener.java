/*
 * Turns a map tap position into a station popup. When single tickets are supported, the station
 * service is asked for stations at the position, and the popup is placed over the first one,
 * filled with all of them, and the map is scrolled there. No station there hides the popup; with
 * single tickets unsupported the tap is ignored.
 */
package com.telrodex.csmetro.singleticket;

import android.view.View;

import com.telrodex.csmetro.gateway.model.singleticket.StationCode;
import com.telrodex.csmetro.tileview.TileChangeListener;
import com.telrodex.framework.util.Logger;

import java.util.List;

class StationTapListener implements TileChangeListener {
	final STBookByStationFragment fragment;
	
	StationTapListener(STBookByStationFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onTileChanged(int x, int y) {
		Logger.debug("STBookByStationFragment", " isSupportSingleTicket = " + fragment.supportSingleTicket + "  x = " + x + " y = " + y);
		if(fragment.supportSingleTicket){
			// get all stations by current concrete position
			List<StationCode> stations = fragment.stationService.findStationsAt(x, y);
			if (stations!=null && stations.size()>0) {
			    // Without a map view the tap is dropped and any open popup is left as it is.
			    if (fragment.mapView != null) {
			        Logger.debug("STBookByStationFragment", "stationName = " + stations.get(0).getStationNameZH());
			        fragment.mapView.setScale(1f);
			        // An attached popup is removed first so the same view is not added as a second
			        // overlay.
			        if (fragment.mapView.isOverlayAttached(fragment.popupView)) {
			            fragment.mapView.removeOverlay((View) fragment.popupView);
			        }
			        // Only the first station anchors the popup and the scroll; the rest appear
			        // only in its list.
			        StationCode mainPoint = stations.get(0);
			        fragment.mapView.addOverlay(fragment.popupView, mainPoint.getDotX(), mainPoint.getDotY(), null , null);
			        fragment.popupView.setStationList(stations);
			        fragment.scrollToPoint(mainPoint.getDotX(), mainPoint.getDotY());
			    }
			} else {
				fragment.hideStationPopup();
			}
		}
	}
}
