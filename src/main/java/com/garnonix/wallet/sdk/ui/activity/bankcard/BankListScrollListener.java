/*
 * Drives the floating section header over the alphabetical bank list. On every scroll it finds the
 * section of the first visible row and of the next row. When the first row changes, it resets the
 * header's offset and sets the header's letter. When the next row starts a new section, it slides
 * the header up so the new section pushes it out. currentFirstVisible on the activity remembers
 * the last first row between calls.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.garnonix.wallet.sdk.bean.SortableItem;

class BankListScrollListener implements AbsListView.OnScrollListener {
    final BankSelectActivity activity;

    BankListScrollListener(BankSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int section = this.activity.getSectionForPosition(firstVisibleItem);
        int nextSection = this.activity.getSectionForPosition(firstVisibleItem + 1);
        int nextSecPosition = this.activity.getPositionForSection(nextSection);
        // The header resets only when the first visible row changes, so small scrolls within one
        // row don't rewrite its text or margin.
        if (firstVisibleItem != this.activity.currentFirstVisible) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.activity.sectionHeader.getLayoutParams();
            params.topMargin = 0;
            this.activity.sectionHeader.setLayoutParams(params);
            this.activity.sectionHeaderText.setText(((SortableItem) this.activity.bankList.get(this.activity.getPositionForSection(section))).getSortLetters());
        }
        // the next section starts right below: push the floating header up with it
        if (nextSecPosition == firstVisibleItem + 1) {
            View childView = view.getChildAt(0);
            if (childView != null) {
                int titleHeight = this.activity.sectionHeader.getHeight();
                int bottom = childView.getBottom();
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.activity.sectionHeader.getLayoutParams();
                // For example, a header 40 px tall over a row whose bottom is at 25 px gets
                // topMargin -15, so 15 px of it slide off the top; once the bottom reaches 40 the
                // margin goes back to 0.
                if (bottom < titleHeight) {
                    layoutParams.topMargin = (int) (float) (bottom - titleHeight);
                    this.activity.sectionHeader.setLayoutParams(layoutParams);
                } else if (layoutParams.topMargin != 0) {
                    layoutParams.topMargin = 0;
                    this.activity.sectionHeader.setLayoutParams(layoutParams);
                }
            }
        }
        this.activity.currentFirstVisible = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
