/*
 * After each edit, trims the ID card field and upper-cases every lowercase x in it; for example,
 * "12x" becomes "12X".
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Converts 'x' to 'X' for IdCard edit box.
 *
 */
class UpperCaseTextWatcher implements TextWatcher {
    final MyPayAddBankActivity activity;

    UpperCaseTextWatcher(MyPayAddBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int countP) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String temp = activity.idCardEdit.getText().toString().trim();
        if (temp.contains("x")) {
            // setText fires this watcher again, but the new text has no x, so the change stops
            // after one pass; the cursor moves to the end.
            activity.idCardEdit.setText(temp.replace("x", "X"));
            activity.idCardEdit.setSelection(temp.length());
        }
    }

}
