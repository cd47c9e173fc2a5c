/*
 * Stores the tapped entry of the current line's station list as the selected station of
 * STSelectStaionActivity, then hands off to returnSelectedStation.
 */
package com.telrodex.csmetro.singleticket;

import android.view.View;
import android.widget.AdapterView;

import com.telrodex.csmetro.gateway.model.singleticket.StationCode;

class StationItemClickListener implements AdapterView.OnItemClickListener {

    final STSelectStaionActivity activity;

    StationItemClickListener(STSelectStaionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used to index activity.stationList, so the station adapter must show
        // that same list in the same order.
        activity.selectedStation = activity.stationList.get(position);//记录选中的站点
        activity.returnSelectedStation();
    }
}
