/*
 * Acts on the map version check response for STBookByStationFragment, ignoring every outcome but
 * success. Three flags are checked in turn: a new map version shows an update dialog whose left
 * button downloads the map, and line and station updates reload data only when lineMode is
 * non-zero.
 */
package com.telrodex.csmetro.singleticket;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.dialog.NoticeDialog;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.singleticket.CheckMetroMapInfoVersionRs;
import com.telrodex.framework.util.Logger;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

class VersionCheckCallback implements GatewayClient.ResponseCallback<CheckMetroMapInfoVersionRs> {
	final STBookByStationFragment fragment;
	/**
	 * When zero, line and station update flags are only logged, not acted on.
	 */
	final int lineMode;
	
	VersionCheckCallback(STBookByStationFragment fragment, int lineMode) {
		this.fragment = fragment;
		this.lineMode = lineMode;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onBusinessError(Result result) {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onFailure(int statusCode, Header[] headers) {
	}

	@Override
	public void onSuccess(final CheckMetroMapInfoVersionRs versionInfo) {
		// Each flag must be non-null and is compared to Y ignoring case; the three checks are
		// independent, so one response can show the dialog and reload both lines and stations.
		if (versionInfo.getExistsMetroUpdateVesion().equalsIgnoreCase("Y")) {
       		// new version of map created, showing notification for updating
       		NoticeDialog noticeDialog = new NoticeDialog(fragment.getActivity(), 2);
       		// The listener gets this callback so it can reach the fragment through its parent
       		// field.
       		noticeDialog.setButtonListener(new MapUpdateDialogListener(this, versionInfo));
       		noticeDialog.showContent(fragment.getString(R.string.find_new_map_version));
       	}
        
   		// check line info update
   		if (versionInfo.getExistsUpdateLineVersion().equalsIgnoreCase("Y")) {
        	if (lineMode!=0)
        		fragment.loadLineData();
       		else
       			Logger.debug("STBookByStationFragment", "has get all line");
       	}
       	
       	// check station info update
       	if (versionInfo.getExistsUpdateStationVersion().equalsIgnoreCase("Y")) {
       		if (lineMode!=0)
       			fragment.loadStationData();
       		else
       			Logger.debug("STBookByStationFragment", "has get all station ");
       	} else {
       		// With no station update flag the service reloads its stations whatever lineMode is;
       		// with the flag set and lineMode zero, nothing reloads.
       		fragment.stationService.reloadStations();
       	}
	}

	@Override
	public void onError(Result result) {
		
	}

	@Override
	public void onCancel() {
	
	}
}
