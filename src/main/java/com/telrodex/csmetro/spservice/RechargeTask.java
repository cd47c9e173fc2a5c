/*
 * Runnable started on its own thread by GarnoNixManager.rechargePromotion; it calls the wallet
 * SDK's rechargePromotion with the account and token on the manager's activity and posts nothing
 * back.
 */
package com.telrodex.csmetro.spservice;

import com.garnonix.wallet.sdk.WalletTask;

/**
 * @see GarnoNixManager#rechargePromotion(String, String)
 *
 */
class RechargeTask implements Runnable {
    final GarnoNixManager manager;
    final String account;
    final String token;

    RechargeTask(GarnoNixManager manager, String account, String token) {
        this.manager = manager;
        this.account = account;
        this.token = token;
    }

    @Override public void run() {
        new WalletTask(manager.activity).rechargePromotion(account, token);
    }
}
