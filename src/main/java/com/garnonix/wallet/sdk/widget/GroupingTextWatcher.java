/*
 * Reformats a ClearEditText on every text change and keeps its clear icon in step. The before and
 * after hooks do nothing.
 */
package com.garnonix.wallet.sdk.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Groups the digits of a ClearEditText and shows its clear icon while it has focus and text.
 */
class GroupingTextWatcher implements TextWatcher {

    final ClearEditText editText;

    GroupingTextWatcher(ClearEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // If formatText edits the text, that edit calls this method again, so formatText has to
        // leave already formatted text as it is.
        editText.formatText(s);
        editText.setClearIconVisible(editText.hasFocus && s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
