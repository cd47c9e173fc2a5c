/*
 * Searches the stored stations for ones whose Chinese name, English name or initials contain the
 * keyword, sorted by stationInitial. It stores the matches in loadedSearchResults and posts
 * message 101 to the activity's handler. When actionType is 101, matches are further limited to
 * stations whose isStartSationYn is "Y".
 */
package com.telrodex.csmetro.singleticket;

import android.os.Message;

import com.telrodex.csmetro.gateway.model.singleticket.StationCode;
import com.telrodex.framework.util.Logger;

import java.util.List;

import org.litepal.crud.DataSupport;

class StationSearchTask implements Runnable {

    final STSelectStaionActivity activity;
    final String keyword;

    StationSearchTask(STSelectStaionActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        synchronized (activity.loadedSearchResults) {
            List<StationCode> result;
            if (activity.actionType == 101) {//上车
                // The parentheses group the three LIKE conditions, so the isStartSationYn filter
                // applies to every match. The keyword is wrapped in % for a substring match. Only
                // the initials pattern turns "_" into "/_" under escape '/', so there an
                // underscore matches itself. Example: the keyword a_b gives %a_b% for the names
                // and %a/_b% for the initials.
                result = DataSupport.where("(stationNameZH like ? or stationNameEN like ? or stationInitial like ?  escape '/') and isStartSationYn = ?", "%" + keyword + "%", "%" + keyword + "%", "%" + keyword.replace("_", "/_") + "%", "Y")
                        .order("stationInitial asc").find(StationCode.class);

            } else {
                // The same three LIKE patterns as above are used here, without the
                // boarding-station filter.
                result = DataSupport.where("stationNameZH like ? or stationNameEN like ? or stationInitial like ?  escape '/'", "%" + keyword + "%", "%" + keyword + "%", "%" + keyword.replace("_", "/_") + "%")
                        .order("stationInitial asc").find(StationCode.class);
            }
            Logger.debug("STSelectCityActivity", "search Result = " + result.size());
            // Replaces the previous search's results rather than adding to them.
            activity.loadedSearchResults.clear();
            activity.loadedSearchResults.addAll(result);
            Message msg = activity.handler.obtainMessage();
            msg.what = 101;
            activity.handler.sendMessage(msg);
        }
    }
}
