/*
 * Delivers the fixed-price ticket list to STBookByPriceFragment. On success the fragment's
 * pricePools are refilled, its grid is redrawn and loadDefaultPricePools is called. Every other
 * path first calls clearSession on the fragment and then shows a toast, a message or a dialog
 * through the fragment's activity.
 */
package com.telrodex.csmetro.singleticket;

import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.singleticket.GetTicketPriceListRs;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

/**
 * Receives the price list for the by-price fragment; failures clear the session and report to the
 * user.
 */
class PricePoolListCallback implements GatewayClient.ResponseCallback<GetTicketPriceListRs> {

    final STBookByPriceFragment fragment;

    /**
     * Kept so onFinish can send the same request again with the same parameter.
     */
    final String requestParam;

    PricePoolListCallback(STBookByPriceFragment fragment, String requestParam) {
        this.fragment = fragment;
        this.requestParam = requestParam;
    }

    @Override
    public void onError(Result result) {
        // The session is cleared before the error is shown, as on every non-success path here.
        fragment.clearSession();
        ToastUtils.showResultError(fragment.activity, result);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers) {
        fragment.clearSession();
        ToastUtils.showConnectFailed(fragment.activity);
    }

    @Override
    public void onSuccess(GetTicketPriceListRs res) {
        // The list is replaced, not appended, and the selection reset to the first row so
        // selectedPosition stays in range; an empty list is left to the size checks.
        fragment.pricePools.clear();
        fragment.selectedPosition = 0;
        fragment.pricePools.addAll(res.getTicketPriceList());
        // The adapter is notified right after the swap so it never draws rows from the old list.
        fragment.priceAdapter.notifyDataSetChanged();
        // Runs only after the adapter has the new rows.
        fragment.loadDefaultPricePools();
    }

    @Override
    public void onStart() {
        fragment.clearSession();
        ToastUtils.showNetworkError(fragment.activity);
    }

    @Override
    public void onFinish() {
        fragment.loadPricePools(requestParam);
    }

    @Override
    public void onBusinessError(Result result) {
        fragment.clearSession();
        fragment.activity.showResultMessage(result);
    }

    @Override
    public void onCancel() {
        fragment.clearSession();
        fragment.activity.showChangeCardDialog();
    }
}
