/*
 * Undoes the upward scroll that CustomKeyboard recorded in scrollOffset once the keyboard popup is
 * dismissed.
 */
package com.garnonix.wallet.sdk.widget;

import android.widget.PopupWindow;

/**
 * When the keyboard popup closes, scrolls the content back down by the offset it was moved up.
 */
class KeyboardDismissListener implements PopupWindow.OnDismissListener {

    final CustomKeyboard keyboard;

    KeyboardDismissListener(CustomKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onDismiss() {
        if (keyboard.contentView != null && keyboard.scrollOffset > 0) {
            keyboard.contentView.scrollBy(0, -keyboard.scrollOffset);
            // Clearing the offset keeps a later dismiss from scrolling back twice. An offset of
            // 120 scrolls by -120, then becomes 0.
            keyboard.scrollOffset = 0;
        }
    }
}
