/*
 * Loads metro lines from the local LitePal database for STSelectStaionActivity and copies them
 * into the activity's loadedLines. It then posts message 103 to the activity's handler. Which
 * lines are loaded depends on the activity's actionType and on the current city code. The whole
 * query and copy run while holding the lock of loadedLines, so two runs of this task do not refill
 * the list at the same time.
 */
package com.telrodex.csmetro.singleticket;

import android.os.Message;

import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.gateway.model.singleticket.LineCode;
import com.telrodex.framework.util.Logger;

import java.util.List;

import org.litepal.crud.DataSupport;

class LineCodeQueryTask implements Runnable {

    final STSelectStaionActivity activity;

    LineCodeQueryTask(STSelectStaionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        synchronized (activity.loadedLines) {
            List<LineCode> lineList = null;
            // Any actionType other than 101 lists lines whatever their isStartLineYn value; both
            // branches sort by orderIndex ascending.
            if (activity.actionType == 101) {//选择上车站
                //只查询可上车的线路
                lineList = DataSupport.where("isStartLineYn = ? ", "Y").order("orderIndex asc").find(LineCode.class);
            } else {
                //城市代码为4401时排除线路68
                if (BizApplication.getInstance().getCityCode().equals("4401")) {
                    // Example: with city code 4401, every stored line except the one with lineCode
                    // 68 is returned in orderIndex order; for any other city code, all stored
                    // lines are returned.
                    lineList = DataSupport.order("orderIndex asc").where("lineCode <> ?", "68").find(LineCode.class);
                } else {
                    lineList = DataSupport.order("orderIndex asc").find(LineCode.class);
                }
            }

            Logger.debug("STSelectCityActivity", "lineList size = " + lineList.size());
            Logger.debug("STSelectCityActivity", "lineList = " + lineList);
            if (lineList != null) {
                // Replaces the contents rather than appending, so repeated queries do not
                // duplicate lines.
                activity.loadedLines.clear();
                activity.loadedLines.addAll(lineList);
                Message msg = activity.handler.obtainMessage();
                // Tells the activity through its handler that loadedLines has been refilled.
                msg.what = 103;
                activity.handler.sendMessage(msg);
            }
        }
    }
}
