/*
 * Handles the reply to a delete-order request for STAllOrderListFragment. Each of the seven
 * handlers first hides the fragment's loading indicator and then reports the outcome on the host
 * activity, through a toast, a result message or the change-card dialog. The success handler
 * passes the response's Result to the fragment's handleDeleteResult.
 */
package com.telrodex.csmetro.singleticket.order;

import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.singleticket.DelOrderRs;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

class DelOrderCallback implements GatewayClient.ResponseCallback<DelOrderRs> {

    final STAllOrderListFragment fragment;

    DelOrderCallback(STAllOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Result error) {
        fragment.hideLoading();
        ToastUtils.showResultError(fragment.hostActivity, error);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers) {
        fragment.hideLoading();
        ToastUtils.showConnectFailed(fragment.hostActivity);
        // A connection failure closes the host activity after the toast, so the user leaves the
        // order list instead of staying on it.
        fragment.hostActivity.finish();
    }

    @Override
    public void onSuccess(DelOrderRs response) {
        fragment.hideLoading();
        Result requestResult = response.getResult();
        // The fragment decides from the Result code whether the delete went through; this callback
        // does not inspect it.
        fragment.handleDeleteResult(requestResult);
    }

    @Override
    public void onStart() {
        fragment.hideLoading();
        ToastUtils.showNetworkError(fragment.hostActivity);
        fragment.hostActivity.finish();
    }

    @Override
    public void onFinish() {
        fragment.hideLoading();
        fragment.deleteOrder();
    }

    @Override
    public void onBusinessError(Result result) {
        fragment.hideLoading();
        fragment.hostActivity.showResultMessage(result);
    }

    @Override
    public void onCancel() {
        fragment.hideLoading();
        fragment.hostActivity.showChangeCardDialog();
    }
}
