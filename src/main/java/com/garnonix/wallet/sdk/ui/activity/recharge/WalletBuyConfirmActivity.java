/*
 * Shows the amount and bank card of a pending payment and sends it once the user enters a trade
 * password. The payment kind ("buyWallet" or "bankCardPay"), the order params and the amount and
 * card data all arrive in the intent: onCreate reads the kind and the order fields, and onResume
 * fills the views. Confirm first obtains a trade id while payToken is null, otherwise doPayment
 * sends a fund purchase or a bank-card payment depending on the kind. Back and cancel share one
 * path that asks for confirmation only for "buyWallet".
 */
package com.garnonix.wallet.sdk.ui.activity.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garnonix.wallet.AppResources;
import com.garnonix.wallet.business.BankCardApi;
import com.garnonix.wallet.business.ProductApi;
import com.garnonix.wallet.business.handler.BaseJsonResponseHandler;
import com.garnonix.wallet.sdk.BaseActionBarActivity;
import com.garnonix.wallet.sdk.widget.AlertDialogHelper;
import com.garnonix.wallet.sdk.widget.LoadingWidget;
import com.garnonix.wallet.util.AppPreferences;
import com.garnonix.wallet.util.ClickUtils;
import com.garnonix.wallet.util.FormatUtils;
import com.garnonix.wallet.util.secure.masking.MaskUtils;

import java.util.HashMap;

public class WalletBuyConfirmActivity extends BaseActionBarActivity {

  Activity activity = this;
  private TextView payAmountView;
  private TextView bankPayInfoView;
  private TextView accountNameView;
  Button confirmButton;
  private Button cancelButton;
  private EditText passwordEdit;

  /**
   * Amount and card data read from the intent in loadPayInfo; the card number is read under the
   * key "bandCardNo".
   */
  String amount;
  String bankName;
  String bankCardNo;
  String bankId;
  /**
   * While null, a confirm requests a trade id instead of paying.
   */
  String payToken;

  String userId;
  String payAccount;
  /**
   * Payment kind from the intent; it picks the request doPayment sends and whether cancel asks
   * before closing.
   */
  private String ways;
  private HashMap params;
  private String partnerNo;
  private String orderNo;
  private String subject;
  private String body;
  private String timeout;
  private String notifyUrl;
  private String couponCode;

  /**
   * Declared after activity, which it needs, because field initializers run in order.
   */
  LoadingWidget loadingDialog = new LoadingWidget(activity);
  private String displayAmount;

  private void bindViews() {
    payAmountView = (TextView) findViewById(AppResources.IdRes.bank_pay_amount);
    accountNameView = (TextView) findViewById(AppResources.IdRes.account_name);
    bankPayInfoView = (TextView) findViewById(AppResources.IdRes.bank_pay_info);

    confirmButton = (Button) findViewById(AppResources.IdRes.btnSure);
    confirmButton.setOnClickListener(this);
    cancelButton = (Button) findViewById(AppResources.IdRes.btnCancel);
    cancelButton.setOnClickListener(this);

    passwordEdit = (EditText) findViewById(AppResources.IdRes.passEdit);
  }

  /**
   * Runs from onResume, so the intent values and the views are refreshed on every return to this
   * screen.
   */
  private void loadPayInfo() {
    Intent intent = getIntent();
    if(intent != null){
      amount = intent.getStringExtra("amount");
      bankId = intent.getStringExtra("bankId");
      bankName = intent.getStringExtra("bankName");
      bankCardNo = intent.getStringExtra("bandCardNo");
    }

    if(params != null){
      // The displayed amount prefers params' "actualAmount" when FormatUtils accepts it, else the
      // intent amount; the local variable shadows the field only for formatting.
      String amount = !FormatUtils.isValidString((String) (params.get("actualAmount"))) ?
        this.amount : (String) (params.get("actualAmount"));
      displayAmount = FormatUtils.formatMoney(activity,amount);
    } else {
      displayAmount = FormatUtils.formatMoney(activity,this.amount);
    }
    payAmountView.setText(displayAmount);

    String wayNum = bankName == null ? "" : bankName;
    // The card text ends with a fixed label and the last four digits from MaskUtils; a null bank
    // name shows as empty.
    String num = "尾号：" + MaskUtils.lastFourDigits(bankCardNo);
    String bankPayInfo = String.format(getResources().getString(AppResources.StringRes.bank_pay_info), wayNum, num);
    bankPayInfoView.setText(bankPayInfo);

    userId = AppPreferences.getUserId(activity);
    payAccount = AppPreferences.getAccountName(activity);
    String title = String.format(getResources().getString(AppResources.StringRes.pay_account_info), MaskUtils.mask(payAccount));
    accountNameView.setText(title);

  }

  /**
   * Only the "buyWallet" kind asks first, with FinishOnClickListener on the dialog; any other kind
   * closes at once.
   */
  private void confirmCancel() {
    if ("buyWallet".equals(ways)&&ways != null) {
      AlertDialogHelper helper = new AlertDialogHelper(activity);
      helper.showConfirmDialog(
        getResources().getString(AppResources.StringRes.bank_pay_cancel_confirm),
        getResources().getString(AppResources.StringRes.button_yes),
        getResources().getString(AppResources.StringRes.button_no),
        new FinishOnClickListener(WalletBuyConfirmActivity.this));
    } else {
      finish();
    }
  }

  private void submitPayment() {
    if (payToken == null) {
      queryPayStatus();
    } else {
      doPayment();
    }
  }

  /**
   * The loading dialog is shown before the password check, so the empty-password branch closes it
   * and re-enables the button that queryPayStatus may have disabled.
   */
  final void doPayment() {
    loadingDialog.showDialog();
    String tradePassword = passwordEdit.getText().toString();
    if (TextUtils.isEmpty(tradePassword)) {
      loadingDialog.closeDialog();
      confirmButton.setEnabled(true);
      showToast(AppResources.StringRes.trade_is_not_null);
      passwordEdit.requestFocus();
      return;
    }
    if ("buyWallet".equals(ways)&&ways != null) {
      BaseJsonResponseHandler handler = new BaseJsonResponseHandler(new WalletBuyPayHandler(WalletBuyConfirmActivity.this));
      // Fund purchase for the fixed product code and name, with the intent amount, the intent bank
      // id and payToken.
      ProductApi.purchaseProduct(
        activity,
        userId,
        "000371",
        "民生加银现金宝货币市场基金",
        amount,
        tradePassword,
        bankId,
        payToken,
        handler);
      confirmButton.setEnabled(false);
    }
    if ("bankCardPay".equals(ways)&&ways != null) {
      BaseJsonResponseHandler handler = new BaseJsonResponseHandler(new BuyOrderResultHandler(WalletBuyConfirmActivity.this));
      // Bank-card payment that also carries the order fields taken from params in onCreate.
      BankCardApi.bankPay(
        activity,
        userId,
        "000371",
        orderNo,
        timeout,
        partnerNo,
        amount,
        subject,
        body,
        tradePassword,
        bankId,
        payToken,
        notifyUrl,
        couponCode,
        handler);
      confirmButton.setEnabled(false);
    }
  }

  /**
   * Requests a trade id of type "0" and disables confirm so a repeat tap cannot send a second
   * request.
   */
  private void queryPayStatus() {
    loadingDialog.showDialog();
    BaseJsonResponseHandler handler = new BaseJsonResponseHandler(new BuyTradeIdHandler(WalletBuyConfirmActivity.this));
    ProductApi.createTradeId(activity, "0", handler);
    confirmButton.setEnabled(false);
  }

  @Override
  public void onBackPressed() {
    confirmCancel();
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == AppResources.IdRes.btnCancel) {
      onBackPressed();
    } else if (id == AppResources.IdRes.btnSure) {
      if(!ClickUtils.isFastClick()){
        submitPayment();
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(AppResources.LayoutRes.activity_wallet_buy_confirm);
    showDialogWithBackButton(getResources().getString(AppResources.StringRes.garnonix));

    // Order fields are copied out of params once here; doPayment reads these copies, not the map.
    Intent intent = getIntent();
    if(intent != null){
      ways = intent.getStringExtra("ways");
      params = (HashMap)intent.getSerializableExtra("params");
      if(params != null){
        partnerNo = (String) params.get("partner_no");
        orderNo = (String) params.get("order_no");
        subject = (String) params.get("subject");
        body = (String) params.get("body");
        timeout = (String) params.get("timeout");
        notifyUrl = (String) params.get("notify_url");
        couponCode = (String) params.get("couponCode");
      }
    }

    bindViews();
  }

  @Override
  protected void onResume() {
    super.onResume();
    loadPayInfo();
  }
}
