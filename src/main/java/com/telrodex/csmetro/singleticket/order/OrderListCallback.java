/*
 * Receives one page of ticket orders for STAllOrderListFragment and writes it into the fragment's
 * shared state: the orders list, totalCount, pageIndex and the pull-to-load state of its list
 * view. Request type 2 appends the next page to the list; any other type replaces it, and type 1
 * also ends the pull-to-refresh animation. Each handler except onFinish first tells the fragment
 * the request is done, and most also refresh the empty view.
 */
package com.telrodex.csmetro.singleticket.order;

import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.singleticket.GetTicketOrderListRs;
import com.telrodex.framework.util.Logger;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

class OrderListCallback implements GatewayClient.ResponseCallback<GetTicketOrderListRs> {

    final STAllOrderListFragment fragment;
    /**
     * Selects how the results are merged: 1 for pull-to-refresh, 2 for loading the next page,
     * other values for a plain reload.
     */
    final int requestType;

    OrderListCallback(STAllOrderListFragment fragment, int requestType) {
        this.fragment = fragment;
        this.requestType = requestType;
    }

    @Override
    public void onError(Result error) {
        fragment.onRequestDone(requestType);
        fragment.updateEmptyView();
        ToastUtils.showResultError(fragment.hostActivity, error);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers) {
        fragment.onRequestDone(requestType);
        fragment.updateEmptyView();
        fragment.hostActivity.handleErrorCode(statusCode);
    }

    @Override
    public void onSuccess(GetTicketOrderListRs response) {
        Logger.log("STAllOrderListFragment", "ticket OrderList Size = " + (response.getPurchaseOrderList() == null ? 0 : response.getPurchaseOrderList().size()));//返回成功，打印订单列表的size
        Logger.log("STAllOrderListFragment", "ticket OrderList = " + response);
        fragment.onRequestDone(requestType);
        // Request type 2 appends the next page, any other type replaces the list
        if (requestType == 2) {

            // A next-page reply with no list is read as the end of the data, so further
            // pull-to-load is switched off.
            if (response.getPurchaseOrderList() != null) {
                fragment.orders.addAll(response.getPurchaseOrderList());
            } else {
                fragment.listView.setPullLoadEnable(false);
            }

        } else {
            if (requestType == 1) {
                fragment.listView.stopRefresh();
            }
            // Cleared even if the reply has no list, so a refresh that returns nothing leaves the
            // list empty.
            fragment.orders.clear();
            if (response.getPurchaseOrderList() != null) {
                fragment.orders.addAll(response.getPurchaseOrderList());
            }
        }
        // totalCount holds the number of pages, not of orders.
        fragment.totalCount = response.getPageInfo().getTotalPage();
        fragment.pageIndex = response.getPageInfo().getPageNumber();
        Logger.log("STAllOrderListFragment", "totalPage=" + fragment.totalCount);
        Logger.log("STAllOrderListFragment", "pageNumber=" + fragment.pageIndex);
        Logger.log("STAllOrderListFragment", "######notify");
        // Example: totalPage 3, pageNumber 1 goes to the last branch, enabling pull-to-load and
        // moving pageIndex to 2, the next page to ask for; pageNumber 3 shows no more data;
        // totalPage 0 or 1 disables loading.
        if (fragment.totalCount <= 1) {
            fragment.listView.setPullLoadEnable(false);
        } else if (fragment.totalCount <= fragment.pageIndex) {
            fragment.listView.showNoMoreData();
        } else {
            fragment.listView.setPullLoadEnable(true);
            fragment.pageIndex++;
        }
        // Redraws the rows only after orders has been changed for every request type.
        fragment.orderAdapter.notifyDataSetChanged();
        fragment.updateEmptyView();
    }

    @Override
    public void onStart() {
        fragment.onRequestDone(requestType);
        fragment.updateEmptyView();
        ToastUtils.showNetworkError(fragment.hostActivity);
    }

    @Override
    public void onFinish() {
        fragment.requestOrders(requestType);
    }

    @Override
    public void onBusinessError(Result result) {
        fragment.onRequestDone(requestType);
        fragment.hostActivity.showResultMessage(result);
        fragment.updateEmptyView();
    }

    @Override
    public void onCancel() {
        fragment.onRequestDone(requestType);
        fragment.updateEmptyView();
        fragment.hostActivity.showChangeCardDialog();
    }
}
