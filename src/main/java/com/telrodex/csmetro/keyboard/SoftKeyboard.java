/*
 * The constructor loads the three layouts, finds the keyboard view and its container in the
 * activity, and routes key events to KeyActionListener and title clicks to TitleClickListener.
 * Those classes read and change the package-private fields here directly. inputBuffer holds the
 * typed text; setInputBuffer preloads it and getInputText returns it trimmed. Showing is delayed
 * through a Handler, hiding is immediate, and both notify the VisibilityListener.
 */
package com.telrodex.csmetro.keyboard;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telrodex.csmetro.R;

import java.util.List;
import java.util.Locale;

/**
 * In-app soft keyboard with qwerty and two symbol layouts that types into an EditText.
 */
public class SoftKeyboard {

    /**
     * Package-private so that the listener classes in this package can switch layouts and edit the
     * target field.
     */
    Keyboard qwertyKeyboard;
    Keyboard symbolsKeyboard;
    Keyboard symbols2Keyboard;
    KeyboardView keyboardView;
    EditText editText;
    View keyboardLayout;
    public boolean symbolsActive = false;
    public boolean shiftOn = false;
    public boolean symbols2Active = false;
    /**
     * Edited in step with editText by KeyActionListener, but it can differ from the field, for
     * example when it is seeded from the trimmed field text.
     */
    StringBuffer inputBuffer = new StringBuffer();
    /**
     * Written by the show and hide paths, while isVisible reads the layout's visibility instead.
     */
    boolean visible = false;

    public interface InputListener {
        void onTextChanged(String text);
    }

    InputListener inputListener;

    public interface VisibilityListener {
        /**
         * Receives true after a hide and false after a show.
         */
        void onVisibilityChanged(boolean sameWithUpdate);
    }

    VisibilityListener visibilityListener;

    public SoftKeyboard(Activity activity, Context context, EditText targetEditText) {
        editText = targetEditText;
        qwertyKeyboard = new Keyboard(context, R.xml.qwerty);
        symbolsKeyboard = new Keyboard(context, R.xml.symbols);
        symbols2Keyboard = new Keyboard(context, R.xml.symbols_2);
        // The activity's layout must contain keyboard_view, keyboard_layout and title, because
        // findViewById returns null for a missing id.
        keyboardView = (KeyboardView) activity.findViewById(R.id.keyboard_view);
        keyboardLayout = activity.findViewById(R.id.keyboard_layout);
        keyboardView.setKeyboard(qwertyKeyboard);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(true);
        // Field initializers run before the constructor body, so keyActionListener is already set
        // here even though it is declared further down.
        keyboardView.setOnKeyboardActionListener(keyActionListener);
        titleBar = (LinearLayout) activity.findViewById(R.id.title);
        titleBar.setOnClickListener(new TitleClickListener(this));
    }

    public void setInputListener(InputListener listener) {
        inputListener = listener;
    }

    public void setVisibilityListener(VisibilityListener listener) {
        visibilityListener = listener;
    }

    private LinearLayout titleBar;

    private KeyboardView.OnKeyboardActionListener keyActionListener = new KeyActionListener(this);

    /**
     * Flips shiftOn and recases every qwerty key whose label is found inside the lowercase
     * alphabet string, so the letters a to z match in either case.
     */
    final void toggleShift() {
        List<Keyboard.Key> keyList = qwertyKeyboard.getKeys();

        if (shiftOn) {
            shiftOn = false;
            for (Keyboard.Key key : keyList) {
                if (key.label != null && isLetter(key.label.toString())) {
                    key.label = key.label.toString().toLowerCase(Locale.getDefault());
                    // The ASCII offset between cases is 32 ('A' is 65, 'a' is 97), so each key's
                    // code stays in step with its new label.
                    key.codes[0] = key.codes[0] + 32;
                }
            }
        } else {
            shiftOn = true;
            for (Keyboard.Key key : keyList) {
                if (key.label != null && isLetter(key.label.toString())) {
                    key.label = key.label.toString().toUpperCase(Locale.getDefault());
                    key.codes[0] = key.codes[0] - 32;
                }
            }
        }
    }

    /**
     * Replaces the buffer contents, for example with a field's existing text before typing starts.
     */
    public void setInputBuffer(String text) {
        inputBuffer.delete(0, inputBuffer.length());
        inputBuffer.append(text);
    }

    public void showKeyboard() {
        int visibility = keyboardLayout.getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            // Show after a short delay
            new Handler().postDelayed(new ShowKeyboardTask(this), 100);
        }
    }

    public boolean isVisible() {
        return keyboardLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Acts and notifies only when the layout is visible, whereas hideImmediately always hides and
     * notifies.
     */
    public void hideKeyboard() {
        if (keyboardLayout.getVisibility() == View.VISIBLE) {
            keyboardLayout.setVisibility(View.GONE);
            visible = false;
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChanged(true);
            }
        }
    }

    public void hideImmediately() {
        keyboardLayout.setVisibility(View.GONE);
        visible = false;
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    /**
     * The buffer is not reset here; setInputBuffer replaces its contents for the new field.
     */
    public void setEditText(EditText targetEdittext) {
        editText = targetEdittext;
        keyboardView.setOnKeyboardActionListener(keyActionListener);
    }

    private boolean isLetter(String token) {
        String letter = "abcdefghijklmnopqrstuvwxyz";
        int index = letter.indexOf(token.toLowerCase(Locale.getDefault()));
        return index > -1;
    }

    public String getInputText() {
        return inputBuffer.toString().trim();
    }
}
