/*
 * Handles the third-party login reply. deliver saves login data only on result code 0 and reports
 * other codes to onError; transport failures go straight to callback.onFailure, and without a
 * network the callback only receives onStart.
 */
package com.telrodex.csmetro.gateway;

import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.gateway.model.wallet.RequestThirdpartyLoginRs;
import com.telrodex.csmetro.util.PreferenceUtil;
import com.telrodex.framework.http.ResponseHandler;
import com.telrodex.framework.http.model.Response;
import com.telrodex.framework.util.AppInfo;

import org.apache.http.Header;

/**
 * 第三方登录回调
 *
 */
class RequestThirdpartyLoginHandler extends ResponseHandler {

	final WalletGateway owner;
	
	final GatewayClient.ResponseCallback callback;
	
	RequestThirdpartyLoginHandler(WalletGateway owner, Class responseClass,GatewayClient.ResponseCallback resCallback) {
		super(responseClass);
		this.owner = owner;
		this.callback = resCallback;
	}
	
	@Override
	public void handleSuccess (int statusCode , Header[] headers , Response response) {
		RequestThirdpartyLoginRs responseData = (RequestThirdpartyLoginRs)response;
		deliver(statusCode, headers, responseData);
	}
	
	@Override
	public void handleFail (int statusCode , Header[] headers , byte[] responseBody , Throwable error) {
		if(callback != null){
			callback.onFailure(statusCode, headers);
		}
	}
	
	public void deliver (int statusCode , Header[] headers , RequestThirdpartyLoginRs response) {
		// Same side effects as a wallet login: the ICCID is saved as "iccid" and the MNO is stored
		// before onSuccess. No token request follows here, and a null response calls nothing.
		if(response != null && response.getResult().getCode() == 0){
			// These writes sit outside the callback check, so they happen even when callback is
			// null.
			PreferenceUtil.putString(owner.mApp, "iccid", AppInfo.getIccid(owner.mApp));
			BizApplication.getInstance().setMno(response.getMno());

			if(callback != null)
				callback.onSuccess(response);
			
		}else if(callback != null && response != null) {
			callback.onError(response.getResult());
		}
	}
	
	@Override
	public void handleNoNetwork () {
		// No-network is not passed to the owner here; the callback gets onStart, and with a null
		// callback nothing happens.
		if (callback != null)
			callback.onStart();
	}
	
}
