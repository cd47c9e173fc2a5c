/*
 * Turns the delete dialog's left button into a request: it shows the list's progress view and
 * sends the fragment's selectedIds through its InboxGateway, with DeleteCallback handling the
 * reply; the right button does nothing.
 */
package com.telrodex.csmetro.home.settings.inbox;

import android.view.View;

import com.telrodex.csmetro.dialog.NoticeDialog;

class DeleteConfirmListener implements NoticeDialog.OnButtonClickListener {
    final InboxListFragment listFragment;
    DeleteConfirmListener(InboxListFragment fragment) {
        this.listFragment = fragment;
    }

    @Override
    public void onLeftButtonClicked(View v) {
        listFragment.showProgress();
        listFragment.gateway.deleteInboxMessage(listFragment.selectedIds, new DeleteCallback(this));
    }

    @Override
    public void onRightButtonClicked(View v) {
    }
}
