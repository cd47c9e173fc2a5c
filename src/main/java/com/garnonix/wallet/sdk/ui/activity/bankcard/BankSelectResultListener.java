/*
 * Finishes the bank picker with the tapped bank's name and code as result extras. They are sent
 * with result code 10, which the launching screen must match when it reads the result.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garnonix.wallet.sdk.bean.SortableItem;

class BankSelectResultListener implements AdapterView.OnItemClickListener {
    final BankSelectActivity activity;

    BankSelectResultListener(BankSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Indexes bankList directly by position, which relies on the adapter listing bankList in
        // the same order.
        SortableItem sortableItem = (SortableItem) this.activity.bankList.get(position);
        String bankName = sortableItem.getBankName();
        String bankCode = sortableItem.getBankCode();
        Intent intent = new Intent();
        intent.putExtra("bankName", bankName);
        intent.putExtra("bankCode", bankCode);
        this.activity.setResult(10, intent);
        this.activity.finish();
    }
}
