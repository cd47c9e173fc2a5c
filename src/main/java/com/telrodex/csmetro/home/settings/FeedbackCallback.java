/*
 * Handles the response to the feedback submission made by FeedbackActivity. Each callback hides
 * the activity's progress indicator first. Success shows a success toast and closes the screen.
 * Failure codes are passed to handleErrorCode, business errors go to showResultMessage, and
 * general errors are toasted with their message. A cancelled request re-enables the send control
 * through enableSend.
 */
package com.telrodex.csmetro.home.settings;

import android.widget.Toast;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.wallet.RequestCommitFeedbackRs;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

/**
 * 请求回调
 */
class FeedbackCallback implements GatewayClient.ResponseCallback<RequestCommitFeedbackRs> {
    final FeedbackActivity activity;

    FeedbackCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestCommitFeedbackRs rs) {
        // 隐藏进度条
        activity.hideProgress();

        // 提示反馈成功
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.feedback_success), Toast.LENGTH_SHORT).show();

        activity.finish();
    }

    @Override
    public void onStart() {
        activity.hideProgress();
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        activity.hideProgress();
        activity.commitFeedback();
    }

    @Override
    public void onFailure(int errorCode, Header[] errorHeaders) {
        activity.hideProgress();
        activity.handleErrorCode(errorCode);
    }

    @Override
    public void onError(Result error) {
        // 隐藏进度条
        activity.hideProgress();

        Toast.makeText(activity.getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBusinessError(Result error) {
        activity.hideProgress();
        activity.showResultMessage(error);
    }

    @Override
    public void onCancel() {
        activity.hideProgress();
        // This is the only callback here that calls enableSend, so the send control becomes usable
        // again after an aborted request.
        activity.enableSend();
    }

}
