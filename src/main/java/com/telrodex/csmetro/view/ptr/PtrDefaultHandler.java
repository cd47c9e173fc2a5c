/*
 * Ready-made pull check: a pull may start when there is no content or the content is already
 * scrolled to its top.
 */
package com.telrodex.csmetro.view.ptr;

import android.view.View;

public class PtrDefaultHandler {

	/** True when the content cannot scroll further up, so a pull-down belongs to the frame. */
	public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
		return content == null || !content.canScrollVertically(-1);
	}
}
