/*
 * Callback contract for login outcomes, implemented by the splash and login screens' listeners:
 * intermediate wallet and third-party responses, a final success or error, and a wallet error that
 * carries the response.
 */
package com.telrodex.csmetro.login;

import com.telrodex.csmetro.gateway.model.wallet.RequestThirdpartyLoginRs;
import com.telrodex.csmetro.gateway.model.wallet.RequestWalletLoginRs;

/**
 * 登录回调接口
 */
public interface LoginListener {

    void onWalletLoginResult(RequestWalletLoginRs response);

    void onThirdPartyLoginResult(RequestThirdpartyLoginRs response);

    void onLoginSuccess();

    void onLoginError();

    void onWalletLoginError(RequestWalletLoginRs ret);

}
