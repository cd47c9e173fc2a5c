/*
 * Action mode callback for CustomKeyboard's field that refuses to start the text selection mode,
 * so no selection menu ever appears.
 */
package com.garnonix.wallet.sdk.widget;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Refuses the selection action mode, so the secure field offers no copy or paste.
 */
class SelectionBlockCallback implements ActionMode.Callback {

    final CustomKeyboard keyboard;

    SelectionBlockCallback(CustomKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning false here cancels the mode before its menu is built, so the other methods are
        // not reached for it.
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
