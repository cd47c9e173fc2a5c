/*
 * Routes the event list reply to the caller's callback, with a GetEventListGateway rather than a
 * WalletGateway as owner. Result code 0 reaches onSuccess and any other code reaches onError;
 * transport failures and no-network are passed to the owner's onFailed and onNoNetwork.
 */
package com.telrodex.csmetro.gateway;

import com.telrodex.csmetro.gateway.model.GetEventListRs;
import com.telrodex.framework.http.ResponseHandler;
import com.telrodex.framework.http.model.Response;

import org.apache.http.Header;

class GetEventListHandler extends ResponseHandler {

	final GetEventListGateway owner;
	
	final GatewayClient.ResponseCallback callback;
	
	GetEventListHandler(GetEventListGateway owner, Class responseClass,GatewayClient.ResponseCallback resCallback) {
		super(responseClass);
		this.owner = owner;
		this.callback = resCallback;
	}
	
	@Override
	public void handleSuccess (int statusCode , Header[] headers , Response response) {
		deliver(statusCode, headers, (GetEventListRs)response);
	}
	
	@Override
	public void handleFail (int statusCode , Header[] headers , byte[] responseBody , Throwable error) {
		owner.onFailed(statusCode, headers, callback);
	}
	
	public void deliver (int statusCode , Header[] headers , GetEventListRs response) {
		if (callback != null) {
			if(response != null && response.getResult().getCode() == 0){
				callback.onSuccess(response);
			}else{
				// A null reply still reaches onError, but with a null result, so a callback must
				// accept null here.
				callback.onError(response == null ? null : response.getResult());
			}
		}
	}
	
	@Override
	public void handleNoNetwork() {
		owner.onNoNetwork(callback);
	}
	
}
