/*
 * Turns key events from the SoftKeyboard's KeyboardView into edits of the helper's EditText, and
 * keeps the helper's inputBuffer as a parallel copy of the text that is reported to the
 * InputListener. onPress gives haptic feedback and decides whether the key preview popup shows.
 * onKey routes by code: cancel hides the keyboard, delete removes the character before the cursor,
 * shift and the two mode codes swap layouts, 57419 and 57421 move the cursor, and any other code
 * except 9249241 is inserted as a character. All state is read and written directly on the shared
 * SoftKeyboard fields.
 */
package com.telrodex.csmetro.keyboard;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.HapticFeedbackConstants;

class KeyActionListener implements KeyboardView.OnKeyboardActionListener {

    final SoftKeyboard helper;

    KeyActionListener(SoftKeyboard softKeyboardHelper) {
        this.helper = softKeyboardHelper;
    }

    @Override
    public void onPress(int primaryCode) {
        // Code 0 gets no vibration; the flags make the feedback fire even when view or system
        // haptic settings are off.
        if (primaryCode != 0) {
            helper.keyboardView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }

        // The preview setting persists across presses, so each press sets it again: off for the
        // layout switches, delete, shift, cancel and space (32), and back on for every other key.
        if (primaryCode == 924924) {
            helper.keyboardView.setPreviewEnabled(false);   // NOTE Trick to hide pop when pressing symbols2
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            helper.keyboardView.setPreviewEnabled(false);
        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            helper.keyboardView.setPreviewEnabled(false);
        } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
            helper.keyboardView.setPreviewEnabled(false);
        } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            helper.keyboardView.setPreviewEnabled(false);
        } else if (primaryCode == 32) {
            helper.keyboardView.setPreviewEnabled(false);
        } else {
            helper.keyboardView.setPreviewEnabled(true);
        }
    }

    @Override
    public void onRelease(int primaryCode) {

    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        Editable editable = helper.editText.getText();
        // The cursor index is used as a position in both the EditText and inputBuffer, which
        // assumes the two hold the same text.
        int start = helper.editText.getSelectionStart();
        if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            helper.hideImmediately();
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            // Handle backspace
            if (editable != null && editable.length() > 0) {
                // An empty buffer means editing has just started, so it is seeded from the field's
                // trimmed text before positions are applied to it.
                if (helper.inputBuffer.length() == 0) {
                    // 刚进入编辑状态，判断一下是有初始值
                    helper.inputBuffer.append(helper.editText.getText().toString().trim());
                }
                // At cursor 0 nothing is deleted and no callback fires. For example, with "abc"
                // and the cursor at 2, "b" is removed from both, leaving "ac".
                if (start > 0) {
                    editable.delete(start - 1, start);
                    helper.inputBuffer.delete(start - 1, start);
                    if (helper.inputListener != null) {
                        helper.inputListener.onTextChanged(helper.inputBuffer.toString());
                    }
                }
            }
        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            // Toggle key label case
            helper.toggleShift();
            // Setting the keyboard again makes the view redraw the labels that toggleShift just
            // changed.
            helper.keyboardView.setKeyboard(helper.qwertyKeyboard);
        } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
            // Toggle mode Keycode
            if (helper.symbolsActive) {
                helper.symbolsActive = false;
                helper.keyboardView.setKeyboard(helper.qwertyKeyboard);
            } else {
                helper.symbolsActive = true;
                helper.keyboardView.setKeyboard(helper.symbolsKeyboard);
            }
        } else if (primaryCode == 924924) {
            // Toggle symbols 2
            if (helper.symbols2Active) {
                helper.symbols2Active = false;
                helper.keyboardView.setKeyboard(helper.symbolsKeyboard);
            } else {
                helper.symbols2Active = true;
                helper.keyboardView.setKeyboard(helper.symbols2Keyboard);
            }
        } else if (primaryCode == 57419) {
            // Left Arrow
            if (start > 0) {
                helper.editText.setSelection(start - 1);
            }
        } else if (primaryCode == 57421) {
            // Right Arrow
            if (start < helper.editText.length()) {
                helper.editText.setSelection(start + 1);
            }
        } else if (primaryCode != 9249241) {
            // Insert the typed character
            if (helper.editText.getText().toString().trim().length() == 0) {
                helper.inputBuffer.delete(0, helper.inputBuffer.length());
            } else if (helper.inputBuffer.length() == 0) {
                helper.inputBuffer.append(helper.editText.getText().toString().trim());
            }
            // The insert index is clamped to the buffer length. For example, with buffer "ab" and
            // the cursor at 5, the character goes in at 2. The listener sees the new text before
            // the EditText changes.
            helper.inputBuffer.insert(Math.min(start, helper.inputBuffer.length()), Character.toString((char) primaryCode));
            if (helper.inputListener != null) {
                helper.inputListener.onTextChanged(helper.inputBuffer.toString());
            }
            // The key code is taken as a single UTF-16 char and inserted at the cursor.
            editable.insert(start, Character.toString((char) primaryCode));
        }
    }

    @Override
    public void onText(CharSequence text) {

    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeUp() {

    }
}
