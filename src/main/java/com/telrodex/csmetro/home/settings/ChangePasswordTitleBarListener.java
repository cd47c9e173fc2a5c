/*
 * Title bar listener for ChangeLoginPasswordActivity: the back button finishes the activity, and
 * the menu button has no action.
 */
package com.telrodex.csmetro.home.settings;

import android.view.View;

import com.telrodex.csmetro.view.TitleBarView;

/**
 * 标题栏监听(返回按钮)
 */
class ChangePasswordTitleBarListener implements TitleBarView.TitleBarListener {
    final ChangeLoginPasswordActivity activity;

    ChangePasswordTitleBarListener(ChangeLoginPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClicked(View v) {
        activity.finish();
    }

    /**
     * This screen has no menu action.
     */
    @Override
    public void onMenuClicked(View v) {

    }
}
