/*
 * Builds the flat, sectioned row list for the travel guide detail screen off the main thread. It
 * walks the activity's levelOneInfos and appends to sortedItems a type 1 row for each level-one
 * entry, followed by a type 0 row for each of that entry's children. Every row is tagged with the
 * entry's initial as its section key. When the walk ends it posts GuideListUpdateTask to the UI
 * thread so the result is shown there.
 */
package com.telrodex.csmetro.home;

import com.telrodex.csmetro.gateway.model.travel.GetTravelGuidInfoListRs;
import com.telrodex.csmetro.gateway.model.travel.LevelOneInfo;
import com.telrodex.csmetro.gateway.model.travel.TravelGuidInfo;

import java.util.List;

class GuideInfoBuildTask implements Runnable {

    final GuideInfoCallback parent;
    final GetTravelGuidInfoListRs rs;

    GuideInfoBuildTask(GuideInfoCallback parent, GetTravelGuidInfoListRs rs) {
        this.parent = parent;
        this.rs = rs;
    }

    @Override
    public void run() {
        for (int i = 0; i < parent.activity.levelOneInfos.size(); i++) {

            LevelOneInfo levelOneInfo = parent.activity.levelOneInfos.get(i);

            // A null entry ends run at once, so later entries are skipped and no UI update is
            // posted.
            if (levelOneInfo == null) {
                return;
            }

            TravelGuideDetailActivity.DetailItem item0 = new TravelGuideDetailActivity.DetailItem(1, parent.activity.levelOneInfos.get(i).getLevelOneInfo(), null);
            item0.setSectionKey(levelOneInfo.getLevelOneInfoInitial());
            parent.activity.sortedItems.add(item0);

            List<TravelGuidInfo> childList = levelOneInfo.getTravelGuidInfoList();
            if (childList != null && childList.size() > 0) {
                for (int j = 0; j < childList.size(); j++) {
                    TravelGuideDetailActivity.DetailItem itemChild = new TravelGuideDetailActivity.DetailItem(0, childList.get(j).getTravelGuidInfo(), childList.get(j));
                    itemChild.setSectionKey(levelOneInfo.getLevelOneInfoInitial());
                    parent.activity.sortedItems.add(itemChild);
                }
            }
        }

        //主线程
        parent.activity.runOnUiThread(new GuideListUpdateTask(this));
    }
}
