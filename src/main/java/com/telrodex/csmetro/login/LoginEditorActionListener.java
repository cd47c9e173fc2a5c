/*
 * Logs each IME action from a LoginActivity field and hides the keyboard when the action is Next.
 */
package com.telrodex.csmetro.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.telrodex.framework.util.Logger;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final LoginActivity activity;

    LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        Logger.debug("LoginActivity", "actionId " + actionId);

        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            activity.dismissKeyboard();
        }
        // Returning false reports the action as unhandled, so the editor's default handling for it
        // still runs.
        return false;
    }
}
