/*
 * Handles the reply to the mark-as-read request sent by InboxMessageDetailFragment.markAsRead. On
 * success it flags the message read both in the host activity's list and in the fragment's own
 * copy. The other outcomes only hide progress, and onFinish sends the request again.
 */
package com.telrodex.csmetro.home.settings.inbox;

import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.inbox.UpdateInboxMessageStatusRs;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

class DetailCallback implements GatewayClient.ResponseCallback<UpdateInboxMessageStatusRs> {

    final InboxMessageDetailFragment fragment;

    DetailCallback(InboxMessageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(UpdateInboxMessageStatusRs result) {
        fragment.hideProgress();
        // activity is captured in the fragment's onCreate; when it is null neither copy is
        // updated, so the message still reads as unread.
        if (fragment.activity != null) {
            fragment.activity.markRead(fragment.position);
            fragment.message.setReadYn("y");
        }
    }

    @Override
    public void onStart() {
        fragment.hideProgress();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers) {
        fragment.hideProgress();
    }

    @Override
    public void onError(Result error) {
        fragment.hideProgress();
    }

    @Override
    public void onFinish() {
        fragment.markAsRead();
    }

    @Override
    public void onBusinessError(Result error) {
        ((InboxDetailActivity) fragment.getActivity()).showResultMessage(error);
    }

    @Override
    public void onCancel() {
        ((InboxDetailActivity) fragment.getActivity()).showChangeCardDialog();
    }
}
