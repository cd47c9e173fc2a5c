/*
 * Click handler that opens SecurityWaysSelectActivity for unbinding a bank card, then dismisses
 * its dialog.
 */
package com.garnonix.wallet.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garnonix.wallet.sdk.ui.activity.safe.tradepwd.SecurityWaysSelectActivity;

/**
 * 快捷支付解绑事件监听类
 * 
 */
final class UnbindBankCardListener implements View.OnClickListener {

    final Context context;
    final Dialog dialog;

    UnbindBankCardListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, SecurityWaysSelectActivity.class);
        // This "from" value selects the unbind flow in the shared activity; unlike
        // FindTradePasswordListener, no back class is recorded in AppFlowManager.
        intent.putExtra("from", "unbind_bank_card");
        context.startActivity(intent);
        dialog.dismiss();
    }
}
