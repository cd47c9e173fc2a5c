/*
 * Holds one map point and, when run, scrolls the fragment's map view to it, so the scroll can be
 * carried out later as a task.
 */
package com.telrodex.csmetro.singleticket;

/**
 * Handles the scrolling to new point.
 */
class ScrollToPointRunnable implements Runnable {
	final STBookByStationFragment fragment;
	final double x, y;
	
	ScrollToPointRunnable(STBookByStationFragment fragment, double x, double y) {
		this.fragment = fragment;
		this.x = x;
		this.y = y;
	}
	
	@Override
	public void run() {
		fragment.mapView.scrollTo(x, y);
    }
}
