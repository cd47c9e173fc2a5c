/*
 * Touch listener on the profit popup's content view. Any touch on it dismisses a showing popup and
 * clears the activity's field. It returns false, so the event is not consumed.
 */
package com.garnonix.wallet.sdk.ui.activity.mywallet;

import android.view.MotionEvent;
import android.view.View;

class PopupDismissTouchListener implements View.OnTouchListener {

    final MyWalletMainActivity activity;
    PopupDismissTouchListener(MyWalletMainActivity activity) {this.activity = activity;}

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // 触摸弹窗内容时关闭弹窗
        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
            activity.popupWindow = null;
        }
        return false;
    }
}
