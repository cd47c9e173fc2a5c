/*
 * Applies the reply to an inbox page request from InboxListFragment.loadMessages, and edits the
 * fragment's package-visible fields directly. loadType 1 means a refresh, which replaces messages;
 * any other value means a load-more, which appends. onStart, onFailure, onError and
 * onBusinessError close the pull-down indicator that matches the load type. On success, the
 * server's page info sets totalPages and currentPage, which decide whether the load-more footer
 * stays, and an empty result disables the edit menu.
 */
package com.telrodex.csmetro.home.settings.inbox;

import android.view.View;
import android.widget.Toast;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.inbox.GetInboxMessageListRs;
import com.telrodex.csmetro.home.HomeActivity;
import com.telrodex.framework.http.model.Result;
import com.telrodex.framework.util.Logger;

import org.apache.http.Header;

class ListCallback implements GatewayClient.ResponseCallback<GetInboxMessageListRs> {
    final InboxListFragment fragment;
    /**
     * 1 for a refresh, 2 for a load-more, or 0 for a same-page retry from onFinish; both 2 and 0
     * are handled here as load-more.
     */
    final int loadType;

    ListCallback(InboxListFragment fragment, int loadType) {
        this.fragment = fragment;
        this.loadType = loadType;
    }

    @Override
    public void onSuccess(GetInboxMessageListRs result) {
        Logger.log("InboxListFragment", "onSuccess");
        if (loadType == 1) {
            fragment.messages.clear();
            // A null list from the server leaves messages empty rather than failing.
            if (result.getInboxMessageList() != null) {
                fragment.messages.addAll(result.getInboxMessageList());
            }

            fragment.adapter.notifyDataSetChanged();
            fragment.pullDownView.notifyRefreshComplete(); // refresh complete

        } else {
            fragment.pullDownView.notifyLoadMoreComplete();// load complete
            if (result.getInboxMessageList() != null) {
                fragment.messages.addAll(result.getInboxMessageList());
            }
        }

        // Replaces the local page counter, so a load-more that advanced currentPage ends on the
        // page the server actually returned. getPageInfo() must not be null here, or this throws a
        // NullPointerException.
        fragment.totalPages = result.getPageInfo().getTotalPage();
        fragment.currentPage = result.getPageInfo().getPageNumber();

        // Example: totalPages 3 with pageNumber 2 keeps the load-more button, while pageNumber 3
        // hides the footer.
        if (fragment.totalPages > fragment.currentPage) { // show load more button
            fragment.pullDownView.showLoadMore(true, 1);
        } else {
            fragment.pullDownView.setHideFooter();
        }

        fragment.adapter.setMessages(fragment.messages);

        // An empty adapter disables the edit menu, so edit mode cannot be entered on an empty
        // inbox.
        if (fragment.adapter.isEmpty()){
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.titleBar.setMenuEnabled(false);
        } else {
            fragment.titleBar.setMenuEnabled(true);
            fragment.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        Logger.log("InboxListFragment", "onNoNetwork");
        // A refresh and a load-more show different indicators, so only the one this request
        // started is closed.
        if (loadType == 1) {
            fragment.pullDownView.notifyRefreshComplete(); // refresh complete
        } else {
            fragment.pullDownView.notifyLoadMoreComplete();// load complete
        }
        Toast.makeText(fragment.context, fragment.getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers) {
        Logger.log("InboxListFragment", "onHttpFailed");
        if (loadType == 1) {
            fragment.pullDownView.notifyRefreshComplete(); // refresh complete
        } else {
            fragment.pullDownView.notifyLoadMoreComplete();// load complete
        }
        ((HomeActivity) fragment.getActivity()).handleErrorCode(statusCode);
    }

    @Override
    public void onError(Result error) {
        Logger.log("InboxListFragment", "onFailed");
        if (loadType == 1) {
            fragment.pullDownView.notifyRefreshComplete(); // refresh complete
        } else {
            fragment.pullDownView.notifyLoadMoreComplete();// load complete
        }
    }

    @Override
    public void onFinish() {
        // A retried load-more asks for the same page again (0 keeps currentPage).
        fragment.loadMessages(loadType == 2 ? 0 : loadType, 10);
    }

    @Override
    public void onBusinessError(Result error) {
        if (loadType == 1) {
            fragment.pullDownView.notifyRefreshComplete(); // refresh complete
        } else {
            fragment.pullDownView.notifyLoadMoreComplete();// load complete
        }
        ((HomeActivity) fragment.getActivity()).showResultMessage(error);
    }

    @Override
    public void onCancel() {
        ((HomeActivity) fragment.getActivity()).showChangeCardDialog();
    }
}
