/*
 * Handles the reset-login-password reply for ResetLoginPwdActivity. Every handler with a body
 * first dismisses the activity's loading indicator and then reports the outcome. A success clears
 * the application session and shows the message dialog saying a password was sent to the email
 * address. Errors show a short toast with either the server's message or a connection-failure
 * string.
 */
package com.telrodex.csmetro.login;

import android.widget.Toast;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.wallet.ResetUserLoginPwdRs;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

class ResetPwdCallback implements GatewayClient.ResponseCallback<ResetUserLoginPwdRs> {

	final ResetLoginPwdActivity activity;

	ResetPwdCallback(ResetLoginPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Result result) {
		activity.dismissLoading();
		Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers) {
		activity.dismissLoading();
		String errorMsg = activity.getString(R.string.connect_server_failed);
		Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(ResetUserLoginPwdRs response) {
		activity.dismissLoading();
		BizApplication.getInstance().clearSession();
		activity.messageDialog.showContent(activity.getString(R.string.send_password_to_email));
	}

	@Override
	public void onStart() {
		activity.dismissLoading();
		String errorMsg = activity.getString(R.string.network_exception);
		Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onBusinessError(Result result) {
	}

	@Override
	public void onCancel() {
	}
}
