/*
 * Receives the result of the automatic login that follows registration. A wallet login result
 * stores the phone number and password in preferences. Login success hides loading and opens the
 * home screen. A login error or wallet login error hides loading and sends the user to the login
 * screen. Third-party results are ignored.
 */
package com.telrodex.csmetro.register;

import com.telrodex.csmetro.gateway.model.wallet.RequestThirdpartyLoginRs;
import com.telrodex.csmetro.gateway.model.wallet.RequestWalletLoginRs;
import com.telrodex.csmetro.login.LoginListener;
import com.telrodex.csmetro.util.PreferenceUtil;

class RegisterUserLoginCallback implements LoginListener {

    final RegisterUserActivity activity;

    final String phoneNumber;

    /**
     * Holds the already-encrypted password built by RegisterUserCallback; this is the value
     * savePassword stores.
     */
    final String password;

    RegisterUserLoginCallback(RegisterUserActivity activity, String phoneNumber, String password) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.password = password;
    }

    @Override
    public void onLoginSuccess() {
        activity.hideLoading();
        activity.goHome();
    }

    @Override
    public void onLoginError() {
        activity.hideLoading();
        activity.goToLogin();
    }

    @Override
    public void onWalletLoginResult(RequestWalletLoginRs result) {
        PreferenceUtil.saveAccount(activity.getApplicationContext(), phoneNumber);
        PreferenceUtil.savePassword(activity.getApplicationContext(), password);
    }

    @Override
    public void onThirdPartyLoginResult(RequestThirdpartyLoginRs result) {

    }

    @Override
    public void onWalletLoginError(RequestWalletLoginRs result) {
        activity.hideLoading();
        activity.goToLogin();
    }

}
