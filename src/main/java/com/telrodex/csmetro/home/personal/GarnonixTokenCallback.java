/*
 * Fills the real-name status in PersonalInfoActivity from the token response. When the user is
 * logged in, certifiedView shows the certified or uncertified text in parentheses, chosen by
 * isRealAuth. When not, userIdView shows the not-logged-in text. Other outcomes only end the
 * refresh, and onFinish starts another info request through requestGarnonixInfo.
 */
package com.telrodex.csmetro.home.personal;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.wallet.GetGarnonixTokenRs;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

/**
 * Handles requestGarnonixInfo. It shows the real-name status, and every outcome ends the refresh.
 */
class GarnonixTokenCallback implements GatewayClient.ResponseCallback<GetGarnonixTokenRs> {
	final PersonalInfoActivity activity;

	GarnonixTokenCallback(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Result error) {
		activity.stopRefresh();
    }
	
	@Override
    public void onFailure(int statusCode, Header[] headers) {
		activity.stopRefresh();
	}
	
	@Override
	public void onSuccess(GetGarnonixTokenRs responseObj) {
		activity.stopRefresh();
		//实名认证状态 true是认证 false是还没有认证
		if (BizApplication.getInstance().isLogin()) {
			if (responseObj.isRealAuth()) {
				// The format call gives "(" plus the string, and the concatenation adds ")", so a
				// string X shows as "(X)".
				activity.certifiedView.setText(String.format("(%s",activity.getString(R.string.certified)) + ")");
			} else {
				activity.certifiedView.setText(String.format("(%s",activity.getString(R.string.uncertified)) + ")");
			}
		} else {
			activity.userIdView.setText(activity.getString(R.string.un_login));
		}

	}
	
	@Override
    public void onStart() {
		activity.stopRefresh();
	}
	
	@Override
    public void onFinish() {
		activity.requestGarnonixInfo();
	}
	
	@Override
	public void onBusinessError(Result result) {
		activity.stopRefresh();
	}

	@Override
	public void onCancel() {
		activity.stopRefresh();
	}
}
