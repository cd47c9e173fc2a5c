/*
 * Click handler that opens SecurityWaysSelectActivity for finding the trade password, then
 * dismisses its dialog.
 */
package com.garnonix.wallet.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garnonix.wallet.sdk.bean.AppFlowManager;
import com.garnonix.wallet.sdk.ui.activity.safe.tradepwd.SecurityWaysSelectActivity;

/**
 * 设置交易密码按键监听
 * 
 */
final class FindTradePasswordListener implements View.OnClickListener {

    final Context context;
    final Dialog dialog;

    FindTradePasswordListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, SecurityWaysSelectActivity.class);
        // The calling context's class is recorded in AppFlowManager as the back class before the
        // activity starts.
        AppFlowManager.getInstance().setBackClass(context.getClass());
        // This "from" value tells this entry apart from UnbindBankCardListener, which sends
        // "unbind_bank_card" to the same activity.
        intent.putExtra("from", "find_trade_password");
        context.startActivity(intent);
        dialog.dismiss();
    }
}
