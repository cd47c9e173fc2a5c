/*
 * Reacts to a tap on a line in STSelectStaionActivity. It starts the query for that line's
 * stations, records the tapped position as the selected line, and redraws the line list so the
 * selection shows.
 */
package com.telrodex.csmetro.singleticket;

import android.view.View;
import android.widget.AdapterView;

import com.telrodex.csmetro.gateway.model.singleticket.LineCode;

class LineItemClickListener implements AdapterView.OnItemClickListener {

    final STSelectStaionActivity activity;

    LineItemClickListener(STSelectStaionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used to index activity.lineList, so the line adapter must show that same
        // list in the same order.
        String lineCode = activity.lineList.get(position).getLineCode();
        activity.queryStationsByLine(lineCode);//异步查询lineCode下所有车站
        activity.selectedLinePosition = position;//记录当前选中的线路
        activity.lineAdapter.notifyDataSetChanged();//刷新视图
    }
}
