/*
 * Routes the logout reply from WalletGateway.requestLogoutClient to the caller's callback. Code 0
 * reaches onSuccess; other codes and a null reply reach onError, the latter with a null result.
 * Transport failures call callback.onFailure directly, while no-network goes through the owning
 * WalletGateway.
 */
package com.telrodex.csmetro.gateway;

import com.telrodex.csmetro.gateway.model.wallet.RequestLogoutClientRs;
import com.telrodex.framework.http.ResponseHandler;
import com.telrodex.framework.http.model.Response;

import org.apache.http.Header;

class RequestLogoutClientHandler extends ResponseHandler {
	final WalletGateway owner;
	
	final GatewayClient.ResponseCallback callback;
	
	RequestLogoutClientHandler(WalletGateway owner, Class responseClass,GatewayClient.ResponseCallback resCallback) {
		super(responseClass);
		this.owner = owner;
		this.callback = resCallback;
	}
	
	@Override
	public void handleSuccess (int statusCode , Header[] headers , Response response) {
		RequestLogoutClientRs responseData = (RequestLogoutClientRs)response;
		deliver(statusCode, headers, responseData);
	}
	
	@Override
	public void handleFail (int statusCode , Header[] headers , byte[] responseBody , Throwable error) {
		// With a null callback a transport failure is dropped, because nothing is passed to the
		// owner on this path.
		if(callback != null){
			callback.onFailure(statusCode, headers);
		}
	}
	
	public void deliver (int statusCode , Header[] headers , RequestLogoutClientRs response) {
		if (callback != null) {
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
