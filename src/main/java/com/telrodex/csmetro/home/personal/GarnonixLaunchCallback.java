/*
 * Turns the wallet token response into either a wallet launch or a message for
 * PersonalInfoActivity. A non-empty token in the response leads to launchGarnonix, and an empty
 * one to the launch_garnonix_failed toast. Errors, HTTP failures, business errors and cancellation
 * go to the activity's toast, error-code, message and change-card handlers.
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

/**
 * Handles the token request from requestGarnonixToken. Every outcome dismisses the progress shown
 * there.
 */
class GarnonixLaunchCallback implements GatewayClient.ResponseCallback<GetGarnonixTokenRs> {
	/**
	 * The only state: the activity that receives every outcome and serves as the toast context.
	 */
	final PersonalInfoActivity activity;

	GarnonixLaunchCallback(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Result error) {
		activity.dismissProgress();
		ToastUtils.showResultError(activity, error);
    }
	
	@Override
    public void onFailure(int statusCode, Header[] headers) {
		activity.dismissProgress();
		activity.handleErrorCode(statusCode);
	}
	
	@Override
	public void onSuccess(GetGarnonixTokenRs responseObj) {
		activity.dismissProgress();
		// launchGarnonix reads the token from BizApplication, not from this response. This check
		// only decides between launching and the failure toast.
		if (!TextUtils.isEmpty(responseObj.getToken())) {
			activity.launchGarnonix();
		} else {
			Toast.makeText(activity, activity.getString(R.string.launch_garnonix_failed), Toast.LENGTH_SHORT).show();
        }
	}
	
	@Override
    public void onStart() {
		activity.dismissProgress();
		ToastUtils.showNetworkError(activity);
	}
	
	@Override
    public void onFinish() {
		activity.dismissProgress();
		// requestGarnonixToken shows the progress again and sends a new token request with a new
		// instance of this callback.
		activity.requestGarnonixToken();
	}
	
	@Override
	public void onBusinessError(Result result) {
		activity.dismissProgress();
		activity.showResultMessage(result);
	}

	@Override
	public void onCancel() {
		activity.dismissProgress();
		activity.showChangeCardDialog();
	}
}
