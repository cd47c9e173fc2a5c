/*
 * Touch handler for the password field that calls the activity's hideKeyboard, which brings up the
 * custom keyboard. Returning false lets the field still handle the touch.
 */
package com.telrodex.csmetro.register;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener implements View.OnTouchListener {

    final RegisterUserActivity activity;

    HideKeyboardTouchListener(RegisterUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideKeyboard();
        return false;
    }
}
