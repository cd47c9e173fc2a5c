/*
 * Handles the wallet login reply. On result code 0, deliver saves device data, reports onSuccess
 * and then starts a token request through the owning WalletGateway; other codes go to onError.
 * Transport failures go straight to callback.onFailure, and without a network the callback only
 * receives onStart.
 */
package com.telrodex.csmetro.gateway;

import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.gateway.model.wallet.RequestWalletLoginRs;
import com.telrodex.csmetro.util.PreferenceUtil;
import com.telrodex.framework.http.ResponseHandler;
import com.telrodex.framework.http.model.Response;
import com.telrodex.framework.util.AppInfo;

import org.apache.http.Header;

/**
 * 登录的回调
 *
 */
class RequestWalletLoginHandler extends ResponseHandler{
	final WalletGateway owner;
	
	final GatewayClient.ResponseCallback callback;
	
	RequestWalletLoginHandler(WalletGateway owner, Class responseClass,GatewayClient.ResponseCallback resCallback) {
		super(responseClass);
		this.owner = owner;
		this.callback = resCallback;
	}
	
	@Override
	public void handleSuccess (int statusCode , Header[] headers , Response response) {
		RequestWalletLoginRs responseData = (RequestWalletLoginRs)response;
		deliver(statusCode, headers, responseData);
	}
	
	@Override
	public void handleFail (int statusCode , Header[] headers , byte[] responseBody , Throwable error) {
		if(callback != null){
			callback.onFailure(statusCode, headers);
		}
	}
	
	public void deliver (int statusCode , Header[] headers , RequestWalletLoginRs response) {
		// Side effects run whether or not a callback was given. The device ICCID is saved as
		// "iccid" and the MNO is stored before onSuccess.
		if (response != null && response.getResult().getCode() == 0) {
			PreferenceUtil.putString(owner.mApp, "iccid", AppInfo.getIccid(owner.mApp));
			BizApplication.getInstance().setMno( response.getMno() );
			
			if(callback != null)
				callback.onSuccess(response);
			
			// Runs after onSuccess and with a null callback, so the token result is used only by
			// GetGarnonixTokenHandler, which stores the token and real-auth flag in
			// BizApplication.
			owner.getGarnonixToken(null);
			
		} else if(callback != null && response != null) {
			callback.onError(response.getResult());
		}
	}
	
	@Override
	public void handleNoNetwork () {
		// The owner's onNoNetwork is not used here; onStart is the only signal, and a null
		// callback gets nothing.
		if (callback != null)
			callback.onStart();
	}
	
}
