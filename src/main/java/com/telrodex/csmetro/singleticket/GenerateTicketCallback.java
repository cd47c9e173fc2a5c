/*
 * Receives the result of the create-order request made by STBookByPriceFragment. Most outcomes
 * clear the fragment's session and report through ToastUtils; success keeps the returned order and
 * goes straight to payment, and onFinish calls createOrder with the same request parameter.
 */
package com.telrodex.csmetro.singleticket;

import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.singleticket.GenerateTicketorderRs;
import com.telrodex.framework.util.Logger;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

class GenerateTicketCallback implements GatewayClient.ResponseCallback<GenerateTicketorderRs> {

    final STBookByPriceFragment fragment;

    /**
     * Kept so onFinish can hand the identical parameter back to fragment.createOrder.
     */
    final String requestParam;

    GenerateTicketCallback(STBookByPriceFragment fragment, String requestParam) {
        this.fragment = fragment;
        this.requestParam = requestParam;
    }

    @Override
    public void onError(Result result) {
        fragment.clearSession();
        ToastUtils.showResultError(fragment.activity, result);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers) {
        fragment.clearSession();
        ToastUtils.showConnectFailed(fragment.activity);
    }

    @Override
    public void onSuccess(GenerateTicketorderRs res) {
        Logger.debug("STBookByPriceFragment", "res=" + res);
        fragment.clearSession();
        // The order is stored before paying so GarnonixPayRunnable and GarnonixTokenCallback3 can
        // read it later.
        fragment.ticketOrder = res;
        fragment.callPay(res);
    }

    @Override
    public void onStart() {
        fragment.clearSession();
        ToastUtils.showNetworkError(fragment.activity);
    }

    @Override
    public void onFinish() {
        // Unlike every other outcome, onFinish does not clear the session before acting.
        fragment.createOrder(requestParam);
    }

    @Override
    public void onBusinessError(Result result) {
        // A business error only clears the session; unlike onError, no message is shown here.
        fragment.clearSession();
    }

    @Override
    public void onCancel() {
        fragment.clearSession();
        fragment.activity.showChangeCardDialog();
    }
}
