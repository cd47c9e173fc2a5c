/*
 * Jumps the detail list to the section matching the first character of the side bar letter; -1
 * from findSectionPosition means no match and leaves the list where it is.
 */
package com.telrodex.csmetro.home;

import com.telrodex.csmetro.view.SideBar;

/**
 * 侧边栏的字母定位事件
 */
class SideBarListener implements SideBar.OnLetterChangedListener {
    final TravelGuideDetailActivity activity;

    SideBarListener(TravelGuideDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterChanged(String letter) {
        if (activity.adapter != null) {
            int position = activity.adapter.findSectionPosition(letter.charAt(0));
            if (position != -1) {
                activity.listView.setSelection(position);
            }
        }
    }
}
