/*
 * Turns the outcome of a token request into either opening Garnonix or an error shown through the
 * fragment's homeActivity. Every callback first calls dismissProgress. Each failure kind goes to a
 * different handler: business errors to showResultMessage, cancellation to showChangeCardDialog,
 * errors to a result toast, and HTTP failures to handleErrorCode with the status code. onStart
 * also shows the network-error toast. onFinish ends by calling requestGarnonixToken on the
 * fragment again.
 */
package com.telrodex.csmetro.home.personal;

import android.text.TextUtils;
import android.widget.Toast;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.wallet.GetGarnonixTokenRs;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

//请求盘创api 回调
class GarnonixTokenLaunchCallback implements GatewayClient.ResponseCallback<GetGarnonixTokenRs> {

    final PersonalInfoFragment fragment;

    GarnonixTokenLaunchCallback(PersonalInfoFragment personalInfoFragment) {
        this.fragment = personalInfoFragment;
    }

    @Override
    public void onStart() {
        this.fragment.dismissProgress();
        ToastUtils.showNetworkError(this.fragment.homeActivity);
    }

    @Override
    public void onSuccess(GetGarnonixTokenRs getGarnonixTokenRs) {
        this.fragment.dismissProgress();
        // Garnonix is opened only when the response carries a non-empty token; a null or empty
        // token shows the launch-failed toast instead.
        if (!TextUtils.isEmpty(getGarnonixTokenRs.getToken())) {
            this.fragment.openGarnonix();
        } else {
            // The duration argument 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.fragment.homeActivity, this.fragment.getString(R.string.launch_garnonix_failed), 0).show();
        }
    }

    @Override
    public void onBusinessError(Result result) {
        this.fragment.dismissProgress();
        // The server's Result is passed on whole, so the activity decides which message to show.
        this.fragment.homeActivity.showResultMessage(result);
    }

    @Override
    public void onCancel() {
        this.fragment.dismissProgress();
        // A cancelled request leads to the change-card dialog rather than a toast.
        this.fragment.homeActivity.showChangeCardDialog();
    }

    @Override
    public void onError(Result result) {
        this.fragment.dismissProgress();
        ToastUtils.showResultError(this.fragment.homeActivity, result);
    }

    @Override
    public void onFailure(int i, Header[] headerArr) {
        this.fragment.dismissProgress();
        // The int is the failure code from the HTTP layer; the headers are not used.
        this.fragment.homeActivity.handleErrorCode(i);
    }

    @Override
    public void onFinish() {
        this.fragment.dismissProgress();
        // Progress is dismissed before the new token request, which starts another pass through
        // these callbacks.
        this.fragment.requestGarnonixToken();
    }
}
