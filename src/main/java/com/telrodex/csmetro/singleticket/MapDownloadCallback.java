/*
 * Reacts to the end of a map tile download: failure only hides the loading indicator, while
 * success also opens the next screen and stores the downloaded map's city as the chosen city.
 * Which screen opens depends on whether a chosen city code was stored before this download, so the
 * check must run before the writes at the end.
 */
package com.telrodex.csmetro.singleticket;

import android.content.Intent;
import android.text.TextUtils;

import com.telrodex.csmetro.util.PreferenceUtil;
import com.telrodex.csmetro.gateway.model.singleticket.MetroMap;
import com.telrodex.csmetro.home.HomeActivity;

class MapDownloadCallback implements MapTileCache.CacheCallback {
	final DownloadMapTilesActivity activity;
	final MetroMap metroMap;
	
	MapDownloadCallback(DownloadMapTilesActivity activity, MetroMap metroMap) {
		this.activity = activity;
		this.metroMap = metroMap;
	}
	
	@Override
	public void onTilesDownloaded() {
		activity.dismissLoading();
		
		// check whether choice city code is set
		boolean noCitySet = TextUtils.isEmpty(PreferenceUtil.getString(activity.getApplicationContext(), "choiceCityCode"));
		
		// With no stored city, the single-ticket home opens with choice_num "001", which
		// STHomeActivity reads to show its station tab first.
		if (noCitySet) {
			Intent intent = new Intent(activity, STHomeActivity.class);
			intent.putExtra("service_id", "100008");
			intent.putExtra("choice_num", "001");
			intent.putExtra(STHomeActivity.METRO_MAP_EXTRA, metroMap);
			activity.startActivity(intent);
			activity.finish();
		} else {
			// navigate to home page
			Intent intent = new Intent(activity.getApplicationContext(), HomeActivity.class);
			// If a HomeActivity is already in the task, these flags clear the activities above it
			// and hand this intent to that instance instead of creating a new one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setAction("com.telrodex.shankephone.ACTION_RELOAD_MAP_VIEW");
			intent.putExtra("metro_map", metroMap);
			activity.startActivity(intent);
			activity.finish();
		}
		// These writes run after either branch, so the city is saved whichever screen opens;
		// moving them above the isEmpty check would make every success take the HomeActivity
		// branch.
		PreferenceUtil.putString(activity.getApplicationContext(), "choiceCityCode", metroMap.getCityCode());
		PreferenceUtil.putString(activity.getApplicationContext(), "choiceCityName", metroMap.getCityName());
	}
	
	@Override
	public void onTilesFailed() {
		activity.dismissLoading();
	}
}
