/*
 * LoginListener for a wallet login started from LoginActivity with a known account and token. The
 * intermediate wallet result persists the account and possibly a new encrypted password. Success
 * then shows a toast and closes the screen, and either error only dismisses the loading indicator.
 */
package com.telrodex.csmetro.login;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.model.wallet.RequestThirdpartyLoginRs;
import com.telrodex.csmetro.gateway.model.wallet.RequestWalletLoginRs;
import com.telrodex.csmetro.util.PreferenceUtil;
import com.telrodex.framework.util.AppStateUtil;

class WalletLoginListener implements LoginListener {
    final LoginActivity activity;
    final String account, token;

    WalletLoginListener(LoginActivity activity, String account, String token) {
        this.activity = activity;
        this.account = account;
        this.token = token;
    }

    @Override
    public void onWalletLoginResult(RequestWalletLoginRs response) {
        PreferenceUtil.saveAccount(activity.getApplicationContext(), account);

        // 仅在用户输入了新密码时保存
        if (!token.equals("@telrodex_@")) {
            // A token equal to the literal marker leaves the stored password as it is; any other
            // token causes the keyboard helper's current input, not the token field, to be
            // encrypted and saved.
            String p = AppStateUtil.encrypt(activity.keyboardHelper.getInputText());
            PreferenceUtil.savePassword(activity.getApplicationContext(), p);
        }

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
