/*
 * Splash-side LoginListener for third-party login. Success and error both call goToMainDelayed, so
 * the user reaches the main screen either way, subject to its exiting and isFinishing checks.
 */
package com.telrodex.csmetro.login;

import com.telrodex.csmetro.gateway.model.wallet.RequestThirdpartyLoginRs;
import com.telrodex.csmetro.gateway.model.wallet.RequestWalletLoginRs;
import com.telrodex.framework.util.Logger;

class SplashLoginListener implements LoginListener {
    final SplashActivity activity;

    SplashLoginListener(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * Intermediate results and wallet errors are ignored; only the final success or error moves
     * the splash on.
     */
    @Override
    public void onWalletLoginResult(RequestWalletLoginRs response) {

    }

    @Override
    public void onThirdPartyLoginResult(RequestThirdpartyLoginRs response) {

    }

    @Override
    public void onLoginSuccess() {
        activity.goToMainDelayed();
        Logger.debug("SplashActivity", "SPlashACTIVITY登陆成功 跳转到主页setHandleLoginListener");
    }

    @Override
    public void onLoginError() {
        activity.goToMainDelayed();
    }

    @Override
    public void onWalletLoginError(RequestWalletLoginRs ret) {

    }
}
