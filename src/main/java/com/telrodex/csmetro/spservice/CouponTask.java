/*
 * Runnable started on its own thread by GarnoNixManager.fetchCoupon; it builds a WalletTask on the
 * manager's activity and calls myCoupon with the account and token, posting nothing back to the
 * manager's handler.
 */
package com.telrodex.csmetro.spservice;

import com.garnonix.wallet.sdk.WalletTask;

/**
 * @see GarnoNixManager#fetchCoupon(String, String)
 * 
 */
class CouponTask implements Runnable {
    final GarnoNixManager manager;
    final String account;
    final String token;

    CouponTask(GarnoNixManager manager, String account, String token) {
        this.manager = manager;
        this.account = account;
        this.token = token;
    }

    @Override public void run() {
        new WalletTask(manager.activity).myCoupon(account, token);
    }
}
