/*
 * Scrolls the bank list to the section that matches the letter touched on the side bar, mapping
 * "#" to the activity's hot-bank section title.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import com.garnonix.wallet.R;
import com.garnonix.wallet.sdk.custom.SideBar;

class SideBarLetterListener implements SideBar.OnLetterChangedListener {
    final BankSelectActivity activity;

    SideBarLetterListener(BankSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterChanged(String letter) {
        // "#" stands for the hot-bank section
        if (letter != null && letter.contains("#")) {
            letter = this.activity.getString(R.string.bank_hot);
        }
        // Only the first character selects the section, so a "#" uses the first character of the
        // hot-bank string. A result of -1 means there is no such section, and the list stays where
        // it is.
        int position = this.activity.adapter.getPositionForSection(letter.charAt(0));
        if (position != -1) {
            this.activity.listView.setSelection(position);
        }
    }
}
