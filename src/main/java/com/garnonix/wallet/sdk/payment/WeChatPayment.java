/*
 * WeChat variant of PaymentBase with pay type "3", kept as one instance per activity. The
 * constructor creates and registers the WeChat API object; startPayment checks that WeChat is
 * installed and supports the API, then turns the signed order JSON into a PayReq and sends it.
 */
package com.garnonix.wallet.sdk.payment;

import android.app.Activity;
import android.widget.Toast;

import com.garnonix.wallet.AppResources;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatPayment extends PaymentBase {

	private static volatile WeChatPayment instance;
	IWXAPI api;

	private WeChatPayment(Activity a) {
		super(a);
        //WeChat pay
	    api = WXAPIFactory.createWXAPI(a, null);
		api.registerApp("");
	}


	public static WeChatPayment getInstance(Activity a) {
		// Double-checked locking on the volatile field; passing a different activity replaces the
		// instance, so the returned object holds the caller's activity and its own loading dialog.
		if (instance==null || instance.activity != a) {
			synchronized (WeChatPayment.class) {
				if (instance==null || instance.activity != a) {
					instance = new WeChatPayment(a);
				}
			}
		}

		return instance;
	}

	@Override
	protected String getPayType() {
		return "3";
	}

	@Override
	protected void startPayment(String orderInfo) {
		if (!api.isWXAppInstalled()) {
			Toast.makeText(this.activity, this.activity.getString(AppResources.StringRes.no_wechat), Toast.LENGTH_SHORT).show();
		}else if (!api.isWXAppSupportAPI()) {
			Toast.makeText(this.activity, this.activity.getString(AppResources.StringRes.un_supportAPI), Toast.LENGTH_SHORT).show();
		} else {
            try {
                // Keys are read by their exact lowercase names; a missing key becomes an empty
                // string, and unparsable order text is only printed.
                JSONObject json = new JSONObject(orderInfo);
                PayReq request = new PayReq();
                request.appId = json.optString("appid");
                request.nonceStr = json.optString("noncestr");
                request.packageValue = json.optString("package");
                request.partnerId = json.optString("partnerid");
                request.prepayId = json.optString("prepayid");
                request.timeStamp = json.optString("timestamp");
                request.sign = json.optString("sign");
                api.sendReq(request);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
	}
}
