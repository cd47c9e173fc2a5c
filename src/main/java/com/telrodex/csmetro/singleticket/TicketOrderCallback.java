/*
 * Handles the reply to the ticket order request of STCloudGateActivity. On success it stores the
 * order in ticketOrderRs, where GarnonixTokenCallback and PayOrderRunnable later read it. It then
 * either starts payment at once or first requests a Garnonix token. The other handlers hide the
 * loading indicator and then show a result error, a connection-failed toast, the business result
 * message, or the change-card dialog.
 */
package com.telrodex.csmetro.singleticket;

import android.text.TextUtils;

import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.singleticket.GenerateTicketorderRs;
import com.telrodex.framework.util.Logger;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

class TicketOrderCallback implements GatewayClient.ResponseCallback<GenerateTicketorderRs> {

    final STCloudGateActivity activity;

    TicketOrderCallback(STCloudGateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Result result) {
        activity.dismissLoading();
        ToastUtils.showResultError(activity, result);
    }

    @Override
    public void onFailure(int errorCode, Header[] headers) {
        activity.dismissLoading();
        // This does not pass the error code to handleErrorCode as GarnonixTokenCallback does; a
        // fixed connection-failed message is shown instead.
        ToastUtils.showConnectFailed(activity);
    }

    @Override
    public void onSuccess(GenerateTicketorderRs response) {
        Logger.debug("STCloudGateActivity", "PayOrderSuccess");
        activity.dismissLoading();
        // The order must be stored before the token check, because the token path resumes payment
        // from this field rather than from the response.
        activity.ticketOrderRs = response;
        // Payment needs a Garnonix token. Without one the token is fetched first, and
        // GarnonixTokenCallback then starts payment with the stored order.
        if (TextUtils.isEmpty(BizApplication.getInstance().getGarnonixToken())) {
            activity.requestGarnonixToken();
        } else {
            // With a token already held, the response is passed straight to startPay, skipping the
            // token round trip.
            activity.startPay(response);
        }
    }

    @Override
    public void onStart() {
        activity.dismissLoading();
        ToastUtils.showNetworkError(activity);
    }

    @Override
    public void onFinish() {
        activity.dismissLoading();
        activity.generateTicketOrder();
    }

    @Override
    public void onBusinessError(Result errorResult) {
        activity.dismissLoading();
        activity.showResultMessage(errorResult);
    }

    @Override
    public void onCancel() {
        activity.dismissLoading();
        activity.showChangeCardDialog();
    }
}
