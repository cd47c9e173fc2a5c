/*
 * Holds a Builder that adds nothing to AlertDialog.Builder, so the dialogs it builds behave like
 * framework ones.
 */
package com.garnonix.wallet.sdk.widget;

import android.app.AlertDialog;

/**
 * 钱包提示对话框
 */
public class WalletAlertDialog {

    public static class Builder extends AlertDialog.Builder {
        public Builder(android.content.Context context) {
            super(context);
        }
    }
}
