/*
 * Runnable started on its own thread by GarnoNixManager.launchWallet; it opens the wallet through
 * WalletTask.showWallet using the caller's params and token.
 */
package com.telrodex.csmetro.spservice;

import com.telrodex.csmetro.login.LoginHelper;
import com.telrodex.framework.util.Logger;
import com.garnonix.wallet.sdk.WalletTask;

import java.util.Map;

/**
 * @see GarnoNixManager#launchWallet(java.util.Map, String)
 * 
 */
class WalletLaunchTask implements Runnable {
    final GarnoNixManager manager;
    final Map params;
    final String tradeToken;

    WalletLaunchTask(GarnoNixManager manager, Map params, String tradeToken) {
        this.manager = manager;
        this.params = params;
        this.tradeToken = tradeToken;
    }

    @Override public void run() {
        WalletTask walletTask = new WalletTask(manager.activity);
        // The account is always the logged-in phone number from LoginHelper, not a caller value;
        // showWallet's return value is only written to the log.
        String account = LoginHelper.getPhoneNumber(manager.activity);
        Logger.debug("GarnoNixManager", "launchGarnonix account = " + account);
        Logger.debug("GarnoNixManager", "showWallet = " + walletTask.showWallet(account, params, tradeToken));
    }
}
