/*
 * Item click listener for the bank picker that only shows a toast with the tapped bank's name,
 * read from the adapter at the clicked position.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.garnonix.wallet.sdk.bean.SortableItem;

class BankItemToastListener implements AdapterView.OnItemClickListener {
    final BankSelectActivity activity;

    BankItemToastListener(BankSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.activity.getApplication(), ((SortableItem) this.activity.adapter.getItem(position)).getBankName(), 0).show();
    }
}
