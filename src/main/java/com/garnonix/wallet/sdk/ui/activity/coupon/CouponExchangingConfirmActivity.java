/*
 * Shows the pending coupon exchange and runs its two-step submission. Submit, debounced by
 * SubmitClickListener, calls requestExchange to request a dynamic password; ConfirmResponseHandler
 * then calls showPasswordDialog, PasswordInputListener passes the entered password to
 * submitExchange, and ExchangeResultHandler handles the exchange reply. loadingDialog is opened
 * before each request and closed by whichever handler answers.
 */
package com.garnonix.wallet.sdk.ui.activity.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.garnonix.wallet.R;
import com.garnonix.wallet.business.CouponApi;
import com.garnonix.wallet.business.handler.BaseJsonResponseHandler;
import com.garnonix.wallet.sdk.BaseActionBarActivity;
import com.garnonix.wallet.sdk.widget.ConfirmDialog;
import com.garnonix.wallet.sdk.widget.LoadingWidget;
import com.garnonix.wallet.util.AppPreferences;
import com.garnonix.wallet.util.LogUtils;
import com.garnonix.wallet.util.secure.masking.MaskUtils;

public class CouponExchangingConfirmActivity extends BaseActionBarActivity {

    private static final String TAG = CouponExchangingConfirmActivity.class.getSimpleName();
    private TextView accountNameView, orderInfoView, cmAmountView;
    private Button submitButton;
    /**
     * Must stay above loadingDialog: field initializers run in textual order, so moving it below
     * would hand the widget null.
     */
    Activity activity = this;
    LoadingWidget loadingDialog = new LoadingWidget(activity);
    private String accountName;
    private String accountId;
    private int amountToExchange;
    private int cmAmountExchanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_exchanging_confirm);
        showDialogWithBackButton(getString(R.string.title_activity_coupon_exchanging_confirm));
        initViews();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so these restored values replace the intent values and are what
        // submitExchange sends.
        amountToExchange = savedInstanceState.getInt("amountToExchange");
        cmAmountExchanged = savedInstanceState.getInt("cmAmountExchanged");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("amountToExchange", amountToExchange);
        outState.putInt("cmAmountExchanged", cmAmountExchanged);
        super.onSaveInstanceState(outState);
    }

    private void initViews() {
        Intent intent = getIntent();
        // Missing extras default to 0.
        amountToExchange = intent.getIntExtra("amountToExchange", 0);
        cmAmountExchanged = intent.getIntExtra("cmAmountExchanged", 0);
        LogUtils.debug(TAG, "amountToExchange:" + amountToExchange + ", cmAmountExchanged:" + cmAmountExchanged);
        accountNameView = (TextView) findViewById(R.id.tv_accountName);
        // accountName holds the stored user id and is what both API calls send; accountId holds
        // the stored account name and is only shown, masked.
        accountName = AppPreferences.getUserId(activity);
        accountId = AppPreferences.getAccountName(activity);
        accountNameView.setText(String.format(getResources().getString(R.string.pay_account_info), MaskUtils.mask(accountId)));
        orderInfoView = (TextView) findViewById(R.id.tv_order_info);
        orderInfoView.setText(String.format(getString(R.string.coupon_exhanging_order), amountToExchange));
        cmAmountView = (TextView) findViewById(R.id.tv_cmAmount);
        cmAmountView.setText(String.format(getString(R.string.coupon_exhanging_cm_amount), cmAmountExchanged));
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }

    final void requestExchange() {
        loadingDialog.showDialog();
        BaseJsonResponseHandler handler = new BaseJsonResponseHandler(new ConfirmResponseHandler(this));
        CouponApi.sendCmpayDynPwd(activity, accountName, handler);
    }

    /**
     * Called by ConfirmResponseHandler once the password request succeeds.
     */
    final void showPasswordDialog() {
        ConfirmDialog.show(activity, new PasswordInputListener(this));
    }

    final void submitExchange(String paymentPwd) {
        // Shown again for the second request; ExchangeResultHandler closes it.
        loadingDialog.showDialog();
        BaseJsonResponseHandler handler = new BaseJsonResponseHandler(new ExchangeResultHandler(this));
        // The converted amount is sent as a decimal string while the exchange amount stays an int.
        CouponApi.cmpayExchange(activity, accountName, amountToExchange, paymentPwd, String.valueOf(cmAmountExchanged), handler);
    }
}
