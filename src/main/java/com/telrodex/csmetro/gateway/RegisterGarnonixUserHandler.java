/*
 * Handles the reply parsed as RegistertGarnonixUserRs, which WalletGateway.bindThirdpartyMsisdn
 * requests. deliver reports result code 0 to onSuccess and other codes to onError; transport
 * failures and no-network go through the owning WalletGateway.
 */
package com.telrodex.csmetro.gateway;

import com.telrodex.csmetro.gateway.model.wallet.RegistertGarnonixUserRs;
import com.telrodex.framework.http.ResponseHandler;
import com.telrodex.framework.http.model.Response;

import org.apache.http.Header;

class RegisterGarnonixUserHandler extends ResponseHandler {
	
	final WalletGateway owner;
	
	final GatewayClient.ResponseCallback callback;
	
	RegisterGarnonixUserHandler(WalletGateway owner, Class responseClass,GatewayClient.ResponseCallback resCallback) {
		super(responseClass);
		this.owner = owner;
		this.callback = resCallback;
	}
	
	@Override
	public void handleSuccess (int statusCode , Header[] headers , Response response) {
		deliver(statusCode, headers, (RegistertGarnonixUserRs)response);
	}
	
	@Override
	public void handleFail (int statusCode , Header[] headers , byte[] responseBody , Throwable error) {
		// A failure goes to owner.onFailed with the callback, not straight to callback.onFailure.
		owner.onFailed(statusCode, headers, callback);
	}
	
	public void deliver (int statusCode , Header[] headers , RegistertGarnonixUserRs response) {
		if (callback != null) {
			// A null reply or a null callback reports nothing, so the caller hears neither success
			// nor error in that case.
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
