/*
 * LoginListener for LoginActivity that reacts only to the final outcome: success dismisses the
 * loading indicator, shows the success toast and closes the screen, while either error only
 * dismisses the loading indicator.
 */
package com.telrodex.csmetro.login;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.model.wallet.RequestThirdpartyLoginRs;
import com.telrodex.csmetro.gateway.model.wallet.RequestWalletLoginRs;

class LoginActivityListener implements LoginListener {
    final LoginActivity activity;

    LoginActivityListener(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Intermediate wallet and third-party results are ignored here and nothing is saved, unlike in
     * WalletLoginListener.
     */
    @Override
    public void onWalletLoginResult(RequestWalletLoginRs response) {

    }

    @Override
    public void onThirdPartyLoginResult(RequestThirdpartyLoginRs response) {

    }

    @Override
    public void onLoginSuccess() {
        activity.dismissLoading();
        ToastUtils.showMessage(activity, activity.getString(R.string.login_success));
        activity.finish();
    }

    @Override
    public void onLoginError() {
        activity.dismissLoading();
    }

    @Override
    public void onWalletLoginError(RequestWalletLoginRs ret) {
        activity.dismissLoading();
    }
}
