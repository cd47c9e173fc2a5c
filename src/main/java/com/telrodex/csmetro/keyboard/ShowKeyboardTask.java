/*
 * Runs after the delay that SoftKeyboard.showKeyboard posts: it shows the keyboard layout, sets
 * the visible flag and notifies the listener with false, where the hide paths pass true.
 */
package com.telrodex.csmetro.keyboard;

import android.view.View;

class ShowKeyboardTask implements Runnable {

    final SoftKeyboard helper;

    ShowKeyboardTask(SoftKeyboard softKeyboardHelper) {
        this.helper = softKeyboardHelper;
    }

    @Override
    public void run() {
        helper.keyboardLayout.setVisibility(View.VISIBLE);
        helper.visible = true;
        if (helper.visibilityListener != null) {
            helper.visibilityListener.onVisibilityChanged(false);
        }
    }
}
