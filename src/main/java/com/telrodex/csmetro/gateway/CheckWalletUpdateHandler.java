/*
 * Routes the wallet update check reply to the caller's callback. deliver sends result code 0 to
 * onSuccess and other codes to onError; transport failures call onFailure on the callback
 * directly, while no-network goes through the owning WalletGateway.
 */
package com.telrodex.csmetro.gateway;

import com.telrodex.csmetro.gateway.model.wallet.CheckWalletUpdateRs;
import com.telrodex.framework.http.ResponseHandler;
import com.telrodex.framework.http.model.Response;

import org.apache.http.Header;

class CheckWalletUpdateHandler extends ResponseHandler {

	final WalletGateway owner;
	
	final GatewayClient.ResponseCallback callback;
	
	CheckWalletUpdateHandler(WalletGateway owner, Class responseClass,GatewayClient.ResponseCallback resCallback) {
		super(responseClass);
		this.owner = owner;
		this.callback = resCallback;
	}
	
	@Override
	public void handleSuccess (int statusCode , Header[] headers , Response response) {
		deliver(statusCode, headers, (CheckWalletUpdateRs)response);
	}
	
	@Override
	public void handleFail (int statusCode , Header[] headers , byte[] responseBody , Throwable error) {
		if(callback != null){
			callback.onFailure(statusCode, headers);
		}
	}
	
	public void deliver (int statusCode , Header[] headers , CheckWalletUpdateRs response) {
		// With a null callback nothing is reported, and a null reply reports nothing either, so
		// the caller then gets neither onSuccess nor onError.
		if (callback != null) {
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
