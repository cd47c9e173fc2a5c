/*
 * Routes the third-party registration reply to the caller's callback: result code 0 goes to
 * onSuccess, other codes to onError. Transport failures call callback.onFailure with the status
 * code and headers directly; only no-network is passed to the owning WalletGateway.
 */
package com.telrodex.csmetro.gateway;

import com.telrodex.csmetro.gateway.model.wallet.RegisterThirdUserRs;
import com.telrodex.framework.http.ResponseHandler;
import com.telrodex.framework.http.model.Response;

import org.apache.http.Header;

class RegisterThirdUserHandler extends ResponseHandler {
	final WalletGateway owner;
	
	final GatewayClient.ResponseCallback callback;
	
	RegisterThirdUserHandler(WalletGateway owner, Class responseClass,GatewayClient.ResponseCallback resCallback) {
		super(responseClass);
		this.owner = owner;
		this.callback = resCallback;
	}
	
	@Override
	public void handleSuccess (int statusCode , Header[] headers , Response response) {
		deliver(statusCode, headers, (RegisterThirdUserRs)response);
	}
	
	@Override
	public void handleFail (int statusCode , Header[] headers , byte[] responseBody , Throwable error) {
		if(callback != null){
			callback.onFailure(statusCode, headers);
		}
	}
	
	public void deliver (int statusCode , Header[] headers , RegisterThirdUserRs response) {
		if (callback != null) {
			// The null check comes first, so a null reply skips both onSuccess and onError and the
			// caller gets no call.
			if(response != null && response.getResult().getCode() == 0){
				callback.onSuccess(response);
			}else if(response != null){
				callback.onError(response.getResult());
			}
		}
	}
	
	@Override
	public void handleNoNetwork() {
		owner.onNoNetwork(callback);
	}
	
}
