/*
 * Connects PersonalInfoFragment's pull-to-refresh to its user info request. A pull is allowed only
 * while the fragment's parentLayout can be pulled down, and a started refresh calls
 * requestUserInfo when the user is logged in.
 */
package com.telrodex.csmetro.home.personal;

import android.view.View;

import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.view.ptr.PtrDefaultHandler;
import com.telrodex.csmetro.view.ptr.PtrFrameLayout;
import com.telrodex.csmetro.view.ptr.PtrHandler;
import com.telrodex.framework.util.Logger;

class PersonalFragmentRefreshHandler implements PtrHandler {
    final PersonalInfoFragment fragment;

    PersonalFragmentRefreshHandler(PersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The fragment's parentLayout is checked in place of the content view that the frame
        // passes in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.parentLayout, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        Logger.debug("PersonalInfoFragment", "onRefresh Begin");
        if (BizApplication.getInstance().isLogin()) {
        	fragment.requestUserInfo();
        } else {
        	fragment.stopRefresh();
        }
    }
}
