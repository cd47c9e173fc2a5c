/*
 * Receives login events for the splash screen, where the login result only affects how the app
 * continues, not what is saved. Success and generic failure both go on to the main screen the same
 * way. A wallet error instead shows a dialog and leaves navigation to that dialog's listener.
 */
package com.telrodex.csmetro.login;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.dialog.NoticeDialog;
import com.telrodex.csmetro.gateway.model.wallet.RequestThirdpartyLoginRs;
import com.telrodex.csmetro.gateway.model.wallet.RequestWalletLoginRs;
import com.telrodex.framework.util.Logger;

/**
 * Login outcomes during splash. Both success and error continue to main after the delay.
 */
class SplashPhoneLoginListener implements LoginListener {

	final SplashActivity activity;

	SplashPhoneLoginListener(SplashActivity activity) {
		this.activity = activity;
	}

	//钱包登录成功
	@Override
	public void onLoginSuccess() {
		Logger.debug("SplashActivity", "onLoginLogicSuccess");
		activity.goToMainDelayed();
	}

	@Override
	public void onLoginError() {
		Logger.debug("SplashActivity", "onLoginLogicFailed");
		activity.goToMainDelayed();
	}

	@Override
	public void onWalletLoginResult(RequestWalletLoginRs response) {
		// DO NOTHING
	}

	@Override
	public void onThirdPartyLoginResult(RequestThirdpartyLoginRs response) {
		// DO NOTHING
	}

	/**
	 * A wallet login with a non-zero code shows the abnormal-state dialog instead of continuing.
	 * That dialog's listener decides the next step.
	 */
	@Override
	public void onWalletLoginError(RequestWalletLoginRs response) {
		NoticeDialog dlg = new NoticeDialog(activity, 1);
		// The dialog's listener receives this listener, not the activity; it reaches the activity
		// through the field above.
		dlg.setButtonListener(new ExitDialogListener(this));
		dlg.showContent(activity.getString(R.string.user_state_abnormal));
	}
}
