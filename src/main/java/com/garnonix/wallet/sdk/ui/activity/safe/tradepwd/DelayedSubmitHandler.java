/*
 * Android Handler that, on message 0, has SettingNewTradePwdActivity submit the new trade password
 * using that activity's findTradeWay.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.tradepwd;

import android.os.Handler;
import android.os.Message;

/**
 * 延迟提交新交易密码
 */
class DelayedSubmitHandler extends Handler {
	final SettingNewTradePwdActivity activity;

	DelayedSubmitHandler(SettingNewTradePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Only what 0 is acted on; SettingNewTradePwdActivity posts it 100 ms after the next tap,
		// and other codes fall through.
		case 0:
			activity.resetTradePwd(activity.findTradeWay);
			break;
		}
	}
}
