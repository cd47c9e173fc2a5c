/*
 * Forwards LoginHelper outcomes to the unlock screen. Success continues through onLoginSucceeded,
 * while a wallet login error and a general login error both end in a restart at the splash screen.
 * The two result callbacks are ignored.
 */
package com.telrodex.csmetro.lockscreen;

import com.telrodex.csmetro.gateway.model.wallet.RequestThirdpartyLoginRs;
import com.telrodex.csmetro.gateway.model.wallet.RequestWalletLoginRs;
import com.telrodex.csmetro.login.LoginListener;

class LoginResultCallback implements LoginListener {
    final UnlockGesturePasswordActivity activity;
    LoginResultCallback(UnlockGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWalletLoginResult(RequestWalletLoginRs result) {
    }

    @Override
    public void onThirdPartyLoginResult(RequestThirdpartyLoginRs result) {
    }

    @Override
    public void onWalletLoginError(RequestWalletLoginRs rs) {
        activity.onWalletLoginRelogin();
    }

    @Override
    public void onLoginSuccess() {
        activity.onLoginSucceeded();
    }

    @Override
    public void onLoginError() {
        activity.onLoginFailed();
    }
}
