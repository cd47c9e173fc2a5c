/*
 * Connects PersonalInfoActivity's pull-to-refresh to the wallet info request. A pull is allowed
 * only while the activity's parentLayout can be pulled down, and a started refresh requests the
 * info when the user is logged in.
 */
package com.telrodex.csmetro.home.personal;

import android.view.View;

import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.view.ptr.PtrDefaultHandler;
import com.telrodex.csmetro.view.ptr.PtrFrameLayout;
import com.telrodex.csmetro.view.ptr.PtrHandler;
import com.telrodex.framework.util.Logger;

class PersonalActivityRefreshHandler implements PtrHandler {
    final PersonalInfoActivity activity;

    PersonalActivityRefreshHandler(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.parentLayout, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        Logger.debug(PersonalInfoActivity.TAG13, "onRefresh Begin");
        if (BizApplication.getInstance().isLogin()) {
        	activity.requestGarnonixInfo();
        } else {
        	// When logged out no request is sent, so the refresh is ended here at once.
        	activity.stopRefresh();
        }
    }
}
