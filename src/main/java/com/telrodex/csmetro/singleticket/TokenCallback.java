/*
 * Handles the token request made from STBookByStationDetailActivity; every outcome calls resetApp
 * first and then does its own follow-up. Success reads the token back from BizApplication and
 * shows payment for the stored order result only when that token is non-empty and an order result
 * exists. Error outcomes show a toast, handle the status code or show the business message.
 */
package com.telrodex.csmetro.singleticket;

import android.text.TextUtils;
import android.widget.Toast;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.wallet.GetGarnonixTokenRs;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

class TokenCallback implements GatewayClient.ResponseCallback<GetGarnonixTokenRs> {
	final STBookByStationDetailActivity activity;

	TokenCallback(STBookByStationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Result result) {
		activity.resetApp();
		Toast.makeText(activity, activity.getString(R.string.get_token_failed), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers) {
		activity.resetApp();
		activity.handleErrorCode(statusCode);
	}

	@Override
	public void onSuccess(GetGarnonixTokenRs rs) {
		activity.resetApp();
		// The response object is not read; success depends only on the token the application now
		// holds.
		if (TextUtils.isEmpty(BizApplication.getInstance().getGarnonixToken())) {
			Toast.makeText(activity, activity.getString(R.string.get_token_failed), Toast.LENGTH_SHORT).show();
		} else {
			// Without an order result, success does nothing beyond resetApp.
			if (activity.ticketOrderResult != null)
				activity.showPayForGarnonix(activity.ticketOrderResult);
		}
	}

	@Override
	public void onStart() {
		activity.resetApp();
		ToastUtils.showNetworkError(activity);
	}

	@Override
	public void onFinish() {
		activity.resetApp();
		activity.loadUserInfo();
	}

	@Override
	public void onBusinessError(Result result) {
		activity.resetApp();
		activity.showResultMessage(result);
	}

	@Override
	public void onCancel() {
		activity.resetApp();
		activity.showChangeCardDialog();
	}
}
