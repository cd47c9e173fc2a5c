/*
 * Touch interceptor for the profit popup window. An ACTION_OUTSIDE event dismisses the popup and
 * is consumed; every other event returns false and is handled by the popup as usual.
 */
package com.garnonix.wallet.sdk.ui.activity.mywallet;

import android.view.MotionEvent;
import android.view.View;

class ProfitPopupTouchInterceptor implements View.OnTouchListener {

    final MyWalletMainActivity activity;
    ProfitPopupTouchInterceptor(MyWalletMainActivity activity) { this.activity = activity;}

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
            activity.popupWindow.dismiss();
            return true;
        } else {
            return false;
        }
    }
}
