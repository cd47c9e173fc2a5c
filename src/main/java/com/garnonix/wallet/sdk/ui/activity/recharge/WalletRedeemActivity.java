/*
 * Lets the user take money out of the wallet's fixed fund product to a bound bank card. On each
 * resume it loads the user id from preferences, then requests the product balance and the bound
 * card list; a card is picked in MyPayActivity and comes back through onActivityResult. Submit
 * first requests a trade id while accountToken is null; otherwise submitRedeem checks the card,
 * amount and password and sends the redemption. The submit button is disabled while a request is
 * in flight and re-enabled on any failed check.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnonix.wallet.AppResources;
import com.garnonix.wallet.business.AccountApi;
import com.garnonix.wallet.business.BankCardApi;
import com.garnonix.wallet.business.ProductApi;
import com.garnonix.wallet.business.handler.BaseJsonResponseHandler;
import com.garnonix.wallet.sdk.BaseActionBarActivity;
import com.garnonix.wallet.sdk.ui.activity.bankcard.MyPayActivity;
import com.garnonix.wallet.sdk.widget.LoadingWidget;
import com.garnonix.wallet.util.AppPreferences;
import com.garnonix.wallet.util.ClickUtils;
import com.garnonix.wallet.util.FormatUtils;
import com.garnonix.wallet.util.LogUtils;
import com.garnonix.wallet.util.secure.validation.PatternValidator;

import java.util.ArrayList;
import java.util.List;

public class WalletRedeemActivity extends BaseActionBarActivity {

  /**
   * Must stay above loadingDialog, whose initializer uses it.
   */
  Activity activity = this;
  private RelativeLayout selectBankLayout;
  TextView bankNameView;
  String bankId;
  String bankName;
  String bankAccountNo;
  /**
   * While null, submit requests a trade id instead of redeeming.
   */
  String accountToken;
  List itemList = new ArrayList();
  Button submitButton;
  private EditText passwordEdit;
  EditText redeemAmountEdit;

  String userId;

  String redeemAmount;
  LoadingWidget loadingDialog = new LoadingWidget(activity);
  double minAmount;
  double maxAmount;

  private void bindViews() {
    selectBankLayout = (RelativeLayout) findViewById(AppResources.IdRes.select_bank_layout);
    selectBankLayout.setOnClickListener(this);
    bankNameView = (TextView) findViewById(AppResources.IdRes.bank_name);
    submitButton = (Button) findViewById(AppResources.IdRes.btn_submit);
    submitButton.setOnClickListener(this);

    passwordEdit = (EditText) findViewById(AppResources.IdRes.passEdit);
    redeemAmountEdit = (EditText) findViewById(AppResources.IdRes.redeemAmount);
    FormatUtils.attachDecimalFilter(redeemAmountEdit);
  }

  /**
   * Called in onResume before the two queries, which both send userId.
   */
  private void loadUserId(){
    userId = AppPreferences.getUserId(activity);
  }

  private void onSubmit() {
    if (accountToken == null) {
      queryRedeemStatus();
    } else {
      submitRedeem();
    }
  }

  final void submitRedeem() {
    // Each failed check re-enables submit, since queryRedeemStatus disables it before this runs.
    if (TextUtils.isEmpty(bankName) || TextUtils.isEmpty(bankAccountNo) || TextUtils.isEmpty(bankId)) {
      submitButton.setEnabled(true);
      showToast(AppResources.StringRes.redeem_bank_is_null);
      return;
    }

    redeemAmount = redeemAmountEdit.getText().toString();
    if (TextUtils.isEmpty(redeemAmount)) {
      submitButton.setEnabled(true);
      showToast(AppResources.StringRes.redeem_amount_is_null);
      redeemAmountEdit.requestFocus();
      return;
    }
    // The amount passes if either validator accepts it.
    boolean validMoney = PatternValidator.isValidIdentifier(redeemAmount)
            || PatternValidator.isValidAccount(redeemAmount);
    if (!validMoney) {
      submitButton.setEnabled(true);
      showToast(AppResources.StringRes.redeem_amount_invalid);
      redeemAmountEdit.requestFocus();
      return;
    }
    // Input that parses to zero, such as "0" or "0.00", is rejected here if it got past the
    // pattern check.
    if (Double.valueOf(redeemAmount) == 0) {
      submitButton.setEnabled(true);
      showToast(AppResources.StringRes.redeem_amount_invalid);
      redeemAmountEdit.requestFocus();
      return;
    }
    String tradePassword = passwordEdit.getText().toString();
    if (TextUtils.isEmpty(tradePassword)) {
      submitButton.setEnabled(true);
      showToast(AppResources.StringRes.trade_is_not_null);
      passwordEdit.requestFocus();
      return;
    }
    loadingDialog.showDialog();
    BaseJsonResponseHandler handler = new BaseJsonResponseHandler(new RedeemSuccessHandler(WalletRedeemActivity.this));
    // Sends the fixed product code and name with the picked bank id, accountToken and a fixed "0"
    // argument; the reply goes to RedeemSuccessHandler.
    ProductApi.redemptionProduct(
      activity,
      userId,
      "000371",
      "民生加银现金宝货币市场基金",
      redeemAmount,
      tradePassword,
      bankId,
      accountToken,
      "0",
      handler);
    submitButton.setEnabled(false);
  }

  private void queryRedeemStatus() {
    // The guard keeps one dialog when this runs alongside the other queries.
    if (!loadingDialog.isDialogShowing()) {
      loadingDialog.showDialog();
    }
    BaseJsonResponseHandler handler = new BaseJsonResponseHandler(new RedeemTradeIdHandler(WalletRedeemActivity.this));
    // Trade id of type "1"; submit stays disabled until a handler or a failed check turns it back
    // on.
    ProductApi.createTradeId(activity, "1", handler);
    submitButton.setEnabled(false);
  }

  private void queryBalance() {
    if (!loadingDialog.isDialogShowing()) {
      loadingDialog.showDialog();
    }
    BaseJsonResponseHandler handler = new BaseJsonResponseHandler(new RedeemBalanceHandler(WalletRedeemActivity.this));
    // Requests the user's assets for the fixed product code; the reply goes to
    // RedeemBalanceHandler.
    AccountApi.getAssetsByCode(activity, userId, "000371", handler);
  }

  private void queryBankCardList() {
    if (!loadingDialog.isDialogShowing()) {
      loadingDialog.showDialog();
    }
    BaseJsonResponseHandler handler = new BaseJsonResponseHandler(new BankCardListHandler(WalletRedeemActivity.this));
    BankCardApi.getMyBindBankcardInfos(activity, userId, "1", "2", handler);
  }

    @Override
    public void onNeutralAction(){
        Intent intent = new Intent(activity, RedeemRuleActivity.class);
        intent.putExtra("proCode", "000371");
        startActivity(intent);
    }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    LogUtils.error("WalletRedeemActivity", "requestCode:" + requestCode + ", resultCode:" + resultCode);
    switch (requestCode) {
      // Request code 100 pairs with the card picker started in onClick; the bank id is read under
      // the key "bankid".
      case 100:
        if (resultCode == RESULT_OK) {
          Bundle bundle = data.getExtras();
          bankName = bundle.getString("bankName");
          bankAccountNo = bundle.getString("bankAccountNo");
          bankId = bundle.getString("bankid");
          bankNameView.setText(bankName);
        }
        break;
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == AppResources.IdRes.btn_submit) {
      // ClickUtils.isFastClick drops taps that arrive too close together, so one tap sends at most
      // one request.
      if(!ClickUtils.isFastClick()){
        onSubmit();
      }
    } else if (id == AppResources.IdRes.select_bank_layout) {
      startActivityForResult(new Intent(WalletRedeemActivity.this, MyPayActivity.class),
              100);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(AppResources.LayoutRes.activity_wallet_redeem);

    showDialogWithConfirmButton(getResources().getString(AppResources.StringRes.title_activity_wallet_redeem),"提现规则");
    bindViews();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Order matters: userId must be loaded before the balance and card list queries send it.
    loadUserId();
    queryBalance();
    queryBankCardList();
  }
}
