/*
 * Editor-action handler for the verification-code field. When the IME reports NEXT, it calls the
 * activity's hideKeyboard, which brings up the custom password keyboard. Returning false leaves
 * the default action handling in place.
 */
package com.telrodex.csmetro.register;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.telrodex.framework.util.Logger;

class RegisterUserEditorActionListener implements TextView.OnEditorActionListener {

    final RegisterUserActivity activity;

    RegisterUserEditorActionListener(RegisterUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Logger.debug("RegisterUserActivity", "actionId " + actionId);
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            activity.hideKeyboard();
        }

        return false;
    }
}
