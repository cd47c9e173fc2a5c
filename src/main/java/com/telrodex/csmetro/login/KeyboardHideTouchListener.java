/*
 * Hides LoginActivity's keyboard through its keyboardHelper on every touch; returning false leaves
 * the event unconsumed, so the touched view still handles it.
 */
package com.telrodex.csmetro.login;

import android.view.MotionEvent;
import android.view.View;

class KeyboardHideTouchListener implements View.OnTouchListener {
    final LoginActivity activity;

    KeyboardHideTouchListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.keyboardHelper.hideKeyboard();
        return false;
    }
}
