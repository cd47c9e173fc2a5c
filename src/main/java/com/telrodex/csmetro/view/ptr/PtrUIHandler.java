/*
 * Callbacks that PtrFrameLayout sends to each registered handler as the offset moves and as
 * refreshes begin and end.
 */
package com.telrodex.csmetro.view.ptr;

/**
 * Receives the frame's pull and refresh states, for a header to show them.
 */
public interface PtrUIHandler {

	void onUIPositionChange(PtrFrameLayout frame, boolean overThreshold);

	void onUIRefreshBegin(PtrFrameLayout frame);

	void onUIRefreshComplete(PtrFrameLayout frame);
}
