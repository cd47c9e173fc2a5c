/*
 * Click handler that asks the user to confirm a call to the service hotline before any dialing
 * happens.
 */
package com.garnonix.wallet.sdk.widget;

import android.content.Context;
import android.view.View;

import com.garnonix.wallet.AppResources;

/**
 * 客服热线电话按键监听类
 * 
 */
final class ServicePhoneClickListener implements View.OnClickListener {

    final Context context;

    ServicePhoneClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        final String phone = context.getResources().getString(AppResources.StringRes.service_phone);
        // The service_phone string is inserted into the dial_phoneOld format. Passing false lets
        // an outside tap cancel the prompt, and the sure button hands the number to
        // DialPhoneConfirmListener.
        String message = String
                .format(context.getResources().getString(AppResources.StringRes.dial_phoneOld), phone);
        AlertDialogHelper dialog = new AlertDialogHelper(context);
        dialog.showMessageDialog(message, new DialPhoneConfirmListener(ServicePhoneClickListener.this, phone),
                false);
    }
}
