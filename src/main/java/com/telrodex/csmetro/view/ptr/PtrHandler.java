/*
 * Lets the code using a PtrFrameLayout decide when a pull may begin, and do the refresh work that
 * the pull triggers.
 */
package com.telrodex.csmetro.view.ptr;

import android.view.View;

public interface PtrHandler {

	/** Whether a pull-down may start now, e.g. the content is scrolled to its top. */
	boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

	/** Called once per refresh; the handler ends it with frame.refreshComplete(). */
	void onRefreshBegin(PtrFrameLayout frame);
}
