/*
 * Connects the pull-to-refresh frame to STAllOrderListFragment: a pull is allowed only when the
 * fragment's list can be pulled down, and starting a refresh reloads the first page of orders.
 */
package com.telrodex.csmetro.singleticket.order;

import android.view.View;

import com.telrodex.csmetro.view.ptr.PtrDefaultHandler;
import com.telrodex.csmetro.view.ptr.PtrFrameLayout;
import com.telrodex.csmetro.view.ptr.PtrHandler;
import com.telrodex.framework.util.Logger;

class PtrRefreshHandler implements PtrHandler {

    final STAllOrderListFragment fragment;

    PtrRefreshHandler(STAllOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        Logger.debug("STAllOrderListFragment", "onRefresh Begin");
        // 1 is the fragment's refresh mode, which resets pageIndex to the first page.
        fragment.requestOrders(1);
    }
}
