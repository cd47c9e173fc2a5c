package com.garnonix.wallet.sdk.device;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.garnonix.wallet.util.secure.crypto.DigestUtil;

public class DeviceFingerprint {
	private static DeviceFingerprint instance;
	public static DeviceFingerprint getInstance() {
		if (instance==null) {
			instance = new DeviceFingerprint();
		}
		
		return instance;
	}
	
	public String getFingerprint(Context context) {
		String text = "";
		
		
		String deviceId = getDeviceId3(context);
		text += deviceId + "|";

		
		String subscriberId = getSubscriberId2(context);
		text += subscriberId + "|";

		
		String macAddress = getMacAddress2(context);
		text += macAddress + "";
		
		String fingerprint = DigestUtil.digest2(text);
		
		return fingerprint;
	}

	
	
	/**
	 * This method returns the unique device ID, for example, the IMEI for
	 * GSM and the MEID or ESN for CDMA phones.
	 */
	public String getDeviceId3(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = telephonyManager.getDeviceId();  

		return deviceId;
	}
	
	/**
	 * This method returns the unique subscriber ID, for
	 * example, the IMSI for a GSM phone.
	 */
	public String getSubscriberId2(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String subscriberId = telephonyManager.getSubscriberId();

		return subscriberId;
	}

	
	public String getMacAddress2(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		
		String macAddress = wifiInfo.getMacAddress();
		
		return macAddress;
	}
	
	
}
