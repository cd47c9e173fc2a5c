/*
 * Formats a card-number field into groups of four characters separated by spaces as the user
 * types. For each edit, beforeTextChanged clears the shared buffer and counts the existing spaces.
 * onTextChanged then copies the new text into the buffer and decides whether formatting is due.
 * Finally afterTextChanged strips and reinserts the spaces, writes the text back and moves the
 * cursor, so the three calls must arrive in that order.
 */
package com.garnonix.wallet.sdk.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.garnonix.wallet.util.LogUtils;

/**
 * 自定义银行卡号输入框着指针对象
 * 
 */
class BankCardTextWatcher implements TextWatcher {

    int previousLength, currentLength;

    boolean formatPending;
    int cursorPosition;
    private char[] chars;

    private StringBuffer buffer;
    int spaceCount;

    final BankEditText editText;

    BankCardTextWatcher(BankEditText editText) {
        this.editText = editText;
        this.previousLength = 0;
        this.currentLength = 0;
        this.formatPending = false;
        this.cursorPosition = 0;
        this.buffer = new StringBuffer();
        this.spaceCount = 0;
    }

    @Override
    public void afterTextChanged(Editable s) {
        LogUtils.debug(BankEditText.TAG, "afterTextChanged, text:" + s);

        if (this.formatPending) {
            this.cursorPosition = this.editText.editText.getSelectionEnd();

            int index = 0;
            while (index < this.buffer.length()) {
                if (this.buffer.charAt(index) == ' ') {
                    this.buffer.deleteCharAt(index);
                    continue;
                }
                index++;
            }

            int spaceCountAfter = 0;
            for (int i = 0; i < this.buffer.length(); i++) {
                // Inserts a space at every fifth position: "12345" becomes "1234 5", and
                // "12345678" becomes "1234 5678" with no trailing space, because the loop stops at
                // the buffer length.
                if (i % 5 == 4) {
                    this.buffer.insert(i, ' ');
                    spaceCountAfter++;
                }
            }

            // Moves the cursor past newly added spaces: typing 5 after "1234" leaves the selection
            // end at 5, one space is added, so the cursor goes to 6.
            if (spaceCountAfter > this.spaceCount) {
                this.cursorPosition += (spaceCountAfter - this.spaceCount);
            }

            this.chars = new char[this.buffer.length()];
            this.buffer.getChars(0, this.buffer.length(), this.chars, 0);
            String str = this.buffer.toString();
            if (this.cursorPosition > str.length()) {
                this.cursorPosition = str.length();
            } else if (this.cursorPosition < 0) {
                this.cursorPosition = 0;
            }

            this.editText.editText.setText(str);
            Selection.setSelection(this.editText.editText.getText(), this.cursorPosition);

            this.formatPending = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        LogUtils.debug(BankEditText.TAG, "beforeTextChanged, text:" + s);

        this.previousLength = s.length();

        if (this.buffer.length() > 0) {
            this.buffer.delete(0, this.buffer.length());
        }

        this.spaceCount = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == ' ') {
                this.spaceCount++;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        LogUtils.debug(BankEditText.TAG, "onTextChanged, text:" + s);

        this.currentLength = s.length();

        this.buffer.append(s.toString());

        // Formatting runs only when the length changed and is at least 4. The !formatPending test
        // also stops the nested callbacks fired by setText in afterTextChanged from formatting
        // again, since they see the flag still true and clear it.
        if ((this.currentLength != this.previousLength) && (this.currentLength > 3) && !this.formatPending) {
            this.formatPending = true;
        } else {
            this.formatPending = false;
        }

    }
}
