/*
 * Turns the server's reply to a push client id binding into callback calls. handleSuccess casts
 * the parsed Response and hands it to deliver, where result code 0 goes to onSuccess and any other
 * code to onError; failures and no-network go back through the owning WalletGateway.
 */
package com.telrodex.csmetro.gateway;

import com.telrodex.csmetro.gateway.model.wallet.BindingPushClientIdRs;
import com.telrodex.framework.http.ResponseHandler;
import com.telrodex.framework.http.model.Response;

import org.apache.http.Header;

class BindingPushClientIdHandler extends ResponseHandler {

	final WalletGateway owner;
	
	final GatewayClient.ResponseCallback callback;
	
	BindingPushClientIdHandler(WalletGateway owner, Class responseClass,GatewayClient.ResponseCallback resCallback) {
		super(responseClass);
		this.owner = owner;
		this.callback = resCallback;
	}
	
	@Override
	public void handleSuccess (int statusCode , Header[] headers , Response response) {
		deliver(statusCode, headers, (BindingPushClientIdRs)response);
	}
	
	@Override
	public void handleFail (int statusCode , Header[] headers , byte[] responseBody , Throwable error) {
		owner.onFailed(statusCode, headers, callback);
	}
	
	public void deliver (int statusCode , Header[] headers , BindingPushClientIdRs response) {
		// A null reply takes the same onFailed route as a transport failure, and does so even when
		// callback is null.
		if (response == null) {
			owner.onFailed(statusCode, headers, callback);
			return;
		}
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
