package com.telrodex.csmetro.keyboard;

import android.view.View;

class TitleClickListener implements View.OnClickListener {

    final SoftKeyboard helper;

    TitleClickListener(SoftKeyboard softKeyboardHelper) {
        this.helper = softKeyboardHelper;
    }

    /**
     * Tapping the title bar hides the keyboard even if already hidden.
     */
    @Override
    public void onClick(View v) {
        helper.hideImmediately();
    }
}
