/*
 * Runnable that opens LoginActivity from the splash screen; SplashActivity posts it after
 * SPLASH_DELAY in goToLoginDelayed.
 */
package com.telrodex.csmetro.login;

import android.content.Intent;

class LoginActivityStarter implements Runnable {
    final SplashActivity activity;

    LoginActivityStarter(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
