/*
 * Calls LoginActivity.dismissKeyboard on every touch and returns false, so the touch is not
 * consumed and still reaches the view's own handling.
 */
package com.telrodex.csmetro.login;

import android.view.MotionEvent;
import android.view.View;

class LoginTouchListener implements View.OnTouchListener {
    final LoginActivity activity;

    LoginTouchListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.dismissKeyboard();
        return false;
    }
}
