/*
 * Handles the token reply from getGarnonixToken. deliver first copies the token and real-auth flag
 * into the BizApplication singleton, then reports result code 0 to onSuccess and others to
 * onError. Failures, a null reply and no-network go through the owning WalletGateway.
 */
package com.telrodex.csmetro.gateway;

import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.gateway.model.wallet.GetGarnonixTokenRs;
import com.telrodex.framework.http.ResponseHandler;
import com.telrodex.framework.http.model.Response;

import org.apache.http.Header;

class GetGarnonixTokenHandler extends ResponseHandler {
	final WalletGateway owner;
	
	final GatewayClient.ResponseCallback callback;
	
	GetGarnonixTokenHandler(WalletGateway owner, Class responseClass,GatewayClient.ResponseCallback resCallback) {
		super(responseClass);
		this.owner = owner;
		this.callback = resCallback;
	}
	
	@Override
	public void handleSuccess (int statusCode , Header[] headers , Response response) {
		GetGarnonixTokenRs responseData = (GetGarnonixTokenRs)response;
		deliver(statusCode, headers, responseData);
	}
	
	@Override
	public void handleFail (int statusCode , Header[] headers , byte[] responseBody , Throwable error) {
		owner.onFailed(statusCode, headers, callback);
	}
	
	public void deliver (int statusCode , Header[] headers , GetGarnonixTokenRs response) {
		if (response == null) {
			owner.onFailed(statusCode, headers, callback);
			return;
		}
		// Storing happens before the code check and whether or not callback is null, so the
		// null-callback token request made after a wallet login still updates BizApplication, even
		// when the result code is not 0.
		BizApplication.getInstance().setGarnonixToken(response.getToken());
		BizApplication.getInstance().setRealAuth(response.isRealAuth());
		if (callback != null) {
			if(response.getResult().getCode() == 0){
				callback.onSuccess(response);
			}else{
				callback.onError(response.getResult());
			}
		}
	}
	
	@Override
	public void handleNoNetwork() {
		owner.onNoNetwork(callback);
	}
}
