/*
 * Runs work on the setting-questions activity by message code: 0 loads the question list, and 1
 * submits verification with the activity's current wayType. Any other code does nothing.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.securutyqustions;

import android.os.Handler;
import android.os.Message;

/**
 * 安全问题验证处理Handler
 */
class SettingQuestionsHandler extends Handler {

	final SettingQuestionsActivity activity;

	SettingQuestionsHandler(SettingQuestionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0://加载安全问题列表
			activity.loadQuestions();
			break;
		case 1:
			activity.submitVerification(activity.wayType);
			break;
		}
	}
}
