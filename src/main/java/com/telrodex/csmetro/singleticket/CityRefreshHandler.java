/*
 * Connects the pull-to-refresh frame to STSelectCityActivity. A pull is allowed only when
 * PtrDefaultHandler judges that the activity's content view can be pulled down, and starting the
 * pull requests the city code list again.
 */
package com.telrodex.csmetro.singleticket;

import android.view.View;

import com.telrodex.csmetro.view.ptr.PtrDefaultHandler;
import com.telrodex.csmetro.view.ptr.PtrFrameLayout;
import com.telrodex.csmetro.view.ptr.PtrHandler;
import com.telrodex.framework.util.Logger;

class CityRefreshHandler implements PtrHandler {

    final STSelectCityActivity activity;

    CityRefreshHandler(STSelectCityActivity activity) {
        this.activity = activity;
    }

    // 检测当前状态是否可以刷新
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks the activity's own contentView rather than the content view the frame passes in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.contentView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        Logger.debug("STHomeActivity", "onRefresh Begin");
        activity.requestCityCodeList();//开始更新
    }
}
