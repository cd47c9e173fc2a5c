/*
 * Handles a tap in the station search results of STSelectStaionActivity by storing the tapped
 * entry as selectedStation and handing off to returnSelectedStation.
 */
package com.telrodex.csmetro.singleticket;

import android.view.View;
import android.widget.AdapterView;

import com.telrodex.csmetro.gateway.model.singleticket.StationCode;

class SearchStationItemClickListener implements AdapterView.OnItemClickListener {

    final STSelectStaionActivity activity;

    SearchStationItemClickListener(STSelectStaionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used to index searchResultList, so the search adapter must show that
        // same list in the same order.
        activity.selectedStation = activity.searchResultList.get(position);
        activity.returnSelectedStation();
    }
}
