/*
 * Handles the server reply to an inbox delete request started by DeleteConfirmListener, and
 * reaches the list fragment through that listener's listFragment field. Every outcome except
 * onBusinessError and onCancel calls setEditMode(4), which leaves edit mode, and hides the
 * progress view. On success the first page of ten messages is reloaded. An HTTP failure passes its
 * status code to the HomeActivity host.
 */
package com.telrodex.csmetro.home.settings.inbox;

import android.widget.Toast;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.inbox.DeleteInboxMessageRs;
import com.telrodex.csmetro.home.HomeActivity;
import com.telrodex.framework.http.model.Result;
import com.telrodex.framework.util.Logger;

import org.apache.http.Header;

class DeleteCallback implements GatewayClient.ResponseCallback<DeleteInboxMessageRs> {
    /**
     * Held only to reach its listFragment; the callback keeps no other state.
     */
    final DeleteConfirmListener listener;

    DeleteCallback(DeleteConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(DeleteInboxMessageRs result) {
        Logger.log("InboxListFragment", "onSuccess");
        listener.listFragment.setEditMode(4);

        listener.listFragment.hideProgress();
        // Page type 1 makes loadMessages reset currentPage to 1, so the list restarts from the top
        // after rows were removed.
        listener.listFragment.loadMessages(1, 10);
    }

    @Override
    public void onStart() {
        Logger.log("InboxListFragment", "onNoNetwork");
        listener.listFragment.setEditMode(4);
        listener.listFragment.hideProgress();
        Toast.makeText(listener.listFragment.context, listener.listFragment.getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers) {
        Logger.log("InboxListFragment", "onHttpFailed");
        listener.listFragment.setEditMode(4);
        listener.listFragment.hideProgress();
        ((HomeActivity) listener.listFragment.getActivity()).handleErrorCode(statusCode);
    }

    @Override
    public void onError(Result error) {
        Logger.log("InboxListFragment", "onFailed");
        listener.listFragment.setEditMode(4);
        listener.listFragment.hideProgress();
    }

    @Override
    public void onFinish() {
        // deleteSelected rebuilds selectedIds from the adapter's check states. If any rows are
        // still checked it shows the confirm dialog again, and otherwise it shows the
        // invalid-selection toast.
        listener.listFragment.deleteSelected();
    }

    @Override
    public void onBusinessError(Result error) {
        ((HomeActivity) listener.listFragment.getActivity()).showResultMessage(error);
    }

    @Override
    public void onCancel() {
        ((HomeActivity) listener.listFragment.getActivity()).showChangeCardDialog();
    }
}
