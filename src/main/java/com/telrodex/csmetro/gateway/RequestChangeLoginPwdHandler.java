/*
 * Routes the change-login-password reply to the caller's callback. handleSuccess casts to
 * RequestChangeLoginPwdRs and calls deliver; transport failures and no-network are passed to the
 * owning WalletGateway together with the callback.
 */
package com.telrodex.csmetro.gateway;

import com.telrodex.csmetro.gateway.model.wallet.RequestChangeLoginPwdRs;
import com.telrodex.framework.http.ResponseHandler;
import com.telrodex.framework.http.model.Response;

import org.apache.http.Header;

class RequestChangeLoginPwdHandler extends ResponseHandler {

	final WalletGateway owner;
	
	final GatewayClient.ResponseCallback callback;
	
	RequestChangeLoginPwdHandler(WalletGateway owner, Class responseClass,GatewayClient.ResponseCallback resCallback) {
		super(responseClass);
		this.owner = owner;
		this.callback = resCallback;
	}
	
	@Override
	public void handleSuccess (int statusCode , Header[] headers , Response response) {
		// The cast needs the parsed object to be a RequestChangeLoginPwdRs; any other type throws
		// ClassCastException.
		RequestChangeLoginPwdRs responseData = (RequestChangeLoginPwdRs)response;
		deliver(statusCode, headers, responseData);
	}
	
	@Override
	public void handleFail (int statusCode , Header[] headers , byte[] responseBody , Throwable error) {
		owner.onFailed(statusCode, headers, callback);
	}
	
	public void deliver (int statusCode , Header[] headers , RequestChangeLoginPwdRs response) {
		if (callback != null) {
			// One condition decides both branches: code 0 reaches onSuccess, and every other case,
			// a null reply included, reaches onError, which then receives null instead of a
			// result.
			if(response != null && response.getResult().getCode() == 0){
				callback.onSuccess(response);
			}else{
				callback.onError(response == null ? null : response.getResult());
			}
		}
	}
	
	@Override
	public void handleNoNetwork() {
		owner.onNoNetwork(callback);
	}
	
}
