/*
 * Runs when a card in MyPayActivity's list is tapped. It copies that card's fields into the
 * activity, returns them to the caller as RESULT_OK extras with payMethod "bank", and finishes the
 * activity.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garnonix.wallet.sdk.bean.BankCard;

class BankCardSelectListener implements AdapterView.OnItemClickListener {
    final MyPayActivity activity;

    BankCardSelectListener(MyPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes bankCards directly, so this relies on the adapter showing bankCards in
        // the same order.
        BankCard bank = (BankCard) this.activity.bankCards.get(position);
        this.activity.bankName = bank.getBankName();
        this.activity.bankCardNo = bank.getMaskedAccountNo();
        this.activity.bankCode = bank.getBankCode();
        this.activity.bankMobile = bank.getBankAccountNo();
        // The card id is kept in the activity's realName field and the picture URL in certId;
        // these go out below as "bankid" and "bankPicUrl".
        this.activity.realName = bank.getId();
        this.activity.certId = bank.getBankPicUrl();
        Intent data = new Intent();
        data.putExtra("bankName", this.activity.bankName);
        data.putExtra("bankCode", this.activity.bankCode);
        data.putExtra("bankDesc", this.activity.bankCardNo);
        data.putExtra("bankAccountNo", this.activity.bankMobile);
        data.putExtra("bankid", this.activity.realName);
        data.putExtra("payMethod", "bank");
        data.putExtra("bankPicUrl", this.activity.certId);
        this.activity.setResult(Activity.RESULT_OK, data);
        this.activity.finish();
    }
}
