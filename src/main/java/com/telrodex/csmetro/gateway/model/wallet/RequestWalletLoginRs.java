/*
 * Login response that gives an mno string and the wallet subscription state, both as Strings.
 */
package com.telrodex.csmetro.gateway.model.wallet;

import com.telrodex.framework.http.model.Response;

public class RequestWalletLoginRs extends Response {
    private String mno;
    private String walletSubscriptionState;

    public String getMno() { return mno; }
    public String getWalletSubscriptionState() { return walletSubscriptionState; }
}
