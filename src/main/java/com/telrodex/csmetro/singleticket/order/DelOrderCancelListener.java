/*
 * Click listener for the delete-confirmation NoticeDialog: the left button runs the fragment's
 * deleteOrder, the right one only shows a long toast.
 */
package com.telrodex.csmetro.singleticket.order;

import android.view.View;
import android.widget.Toast;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.dialog.NoticeDialog;

class DelOrderCancelListener implements NoticeDialog.OnButtonClickListener {

    final STAllOrderListFragment fragment;

    DelOrderCancelListener(STAllOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeftButtonClicked(View view) {
        fragment.deleteOrder();
    }

    @Override
    public void onRightButtonClicked(View view) {
        // No request is made here, so the order list stays unchanged.
        Toast.makeText(fragment.hostActivity, fragment.getString(R.string.st_order_del_canceled), Toast.LENGTH_LONG).show();
    }

}
