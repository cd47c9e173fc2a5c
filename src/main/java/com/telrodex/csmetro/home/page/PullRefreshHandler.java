/*
 * Connects HomeFrament's pull-to-refresh layout to its data loading: on refresh it clears the
 * notices, then reloads events and notices.
 */
package com.telrodex.csmetro.home.page;

import android.view.View;

import com.telrodex.csmetro.view.ptr.PtrDefaultHandler;
import com.telrodex.csmetro.view.ptr.PtrFrameLayout;
import com.telrodex.csmetro.view.ptr.PtrHandler;

class PullRefreshHandler implements PtrHandler{

	final HomeFrament owner;
	
	PullRefreshHandler(HomeFrament frament){
		owner=frament;
	}
	
	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// The fragment's scroll view is checked in place of the supplied content view, so whether
		// a pull can start depends on that scroll view.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, owner.scrollView, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		owner.clearNotices();
		owner.refresh();
	}

}
