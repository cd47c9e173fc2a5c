/*
 * Moves input between the system soft keyboard and CustomKeyboard as the field gains or loses
 * focus. It does nothing while keyboardEnabled is false.
 */
package com.garnonix.wallet.sdk.widget;

import android.view.View;

/**
 * Shows the custom keyboard (hiding the system one) when the field gains focus, hides it on loss.
 */
class KeyboardFocusListener implements View.OnFocusChangeListener {

    final CustomKeyboard keyboard;

    KeyboardFocusListener(CustomKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!keyboard.keyboardEnabled) {
            return;
        }
        if (hasFocus) {
            // The system keyboard is hidden first so the two keyboards are not shown together.
            keyboard.hideSoftInput();
            keyboard.showKeyboard();
        } else {
            keyboard.hideKeyboard();
        }
    }
}
