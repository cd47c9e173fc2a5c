/*
 * Handles the submit click of a coupon-code input by reading the EditText and either warning the
 * user or passing the code on. For non-empty input, the callback runs before the dialog is
 * dismissed.
 */
package com.garnonix.wallet.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garnonix.wallet.AppResources;

/**
 * 兑换券提交事件监听类
 * 
 */
final class CouponInputConfirmListener implements android.view.View.OnClickListener {

    final EditText etCouponCode;
    final Context context;
    final ConfirmDialog.TextInputCallback callback;
    final Dialog dialog;

    CouponInputConfirmListener(EditText etCouponCode, Context context,
            ConfirmDialog.TextInputCallback callback, Dialog dialog) {
        this.etCouponCode = etCouponCode;
        this.context = context;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        String couponCode = etCouponCode.getText().toString();
        // Empty input shows a short toast with the input hint and leaves the dialog open for
        // another try; text made only of spaces is not empty and goes through.
        if (TextUtils.isEmpty(couponCode)) {
            Toast.makeText(
                    context,
                    context.getResources().getString(
                            AppResources.StringRes.coupon_exhanging_message_input_hint), Toast.LENGTH_SHORT)
                    .show();

        } else {
            callback.onTextInput(couponCode);
            dialog.dismiss();
        }

    }
}
