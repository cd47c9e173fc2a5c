/*
 * Lets the user buy a fixed fund product into the wallet by amount, bound bank card and trade
 * password. On every resume it requests the product's earnings time and the user's bound cards,
 * each reply going to a handler built with this activity and wrapped in BaseJsonResponseHandler. A
 * confirm tap validates the input, then either asks for a trade id first (while cardToken is null)
 * or goes to the amount check and purchase. When AppFlowManager's flow target is
 * PayConfirmActivity, the screen is part of a pay flow: it prefills the order's actual amount,
 * asks before buying less than that, and cancel returns to PayConfirmActivity with the same params
 * and amount.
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
import com.garnonix.wallet.business.BankCardApi;
import com.garnonix.wallet.business.ProductApi;
import com.garnonix.wallet.business.RedeemApi;
import com.garnonix.wallet.business.handler.BaseJsonResponseHandler;
import com.garnonix.wallet.sdk.BaseActionBarActivity;
import com.garnonix.wallet.sdk.bean.AppFlowManager;
import com.garnonix.wallet.sdk.bean.BankCard;
import com.garnonix.wallet.sdk.ui.activity.WebviewActivity;
import com.garnonix.wallet.sdk.ui.activity.bankcard.MyPayActivity;
import com.garnonix.wallet.sdk.ui.activity.mywallet.MyWalletMainActivity;
import com.garnonix.wallet.sdk.widget.AlertDialogHelper;
import com.garnonix.wallet.sdk.widget.LoadingWidget;
import com.garnonix.wallet.util.AppPreferences;
import com.garnonix.wallet.util.ClickUtils;
import com.garnonix.wallet.util.FormatUtils;
import com.garnonix.wallet.util.LogUtils;
import com.garnonix.wallet.util.secure.masking.MaskUtils;
import com.garnonix.wallet.util.secure.validation.PatternValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WalletBuyActivity extends BaseActionBarActivity {

  /**
   * Kept as a field so the loadingDialog initializer and the API calls can use it; field
   * initializers run in declaration order, so this must stay above loadingDialog.
   */
  Activity activity = this;
  private RelativeLayout selectBankLayout;
  TextView bankNameView;
  private TextView accountNameView;
  TextView preIncomeTimeView;
  private TextView incomeRuleView;
  List<BankCard> itemList = new ArrayList<BankCard>();
  private Button submitButton;
  private EditText buyAmountEdit;
  Button confirmButton;
  private Button cancelButton;
  private EditText passwordEdit;

  String userId;
  String payAccount;

  /**
   * Amount text captured when confirm is tapped; buyWallet sends this value, not the field's live
   * text.
   */
  String buyAmount;
  String bankName;
  String bankAccountNo;
  /**
   * While null, submitBuy requests a trade id instead of buying; once set, a confirm goes straight
   * to checkAmountAndBuy.
   */
  String cardToken;
  String bankId;

  private String tradePassword;
  /**
   * Chooses the path in payByMethod: null requests a trade id with type "1", any other value
   * creates a redeem order that carries this code.
   */
  String couponCode;
  /**
   * Order data from the intent or saved state; payOrder reads its fields by key, and cancel hands
   * it back to PayConfirmActivity.
   */
  private HashMap params;
  private String amount;
  /**
   * Order amount from params' "actualAmount"; in the pay flow it prefills the amount field and is
   * the lower bound that checkAmountAndBuy compares against.
   */
  private String actualAmount;
  LoadingWidget loadingDialog = new LoadingWidget(activity);

  /**
   * Needs bindViews to have run, because it writes accountNameView. The saved bundle is read first
   * and the intent second, so when an intent exists its extras are the values kept.
   */
  private void initData(Bundle bundle) {
    userId = AppPreferences.getUserId(activity);
    payAccount = AppPreferences.getAccountName(activity);
    // The account name is masked by MaskUtils before it is formatted into the label.
    String title = String.format(getResources().getString(AppResources.StringRes.pay_account_info), MaskUtils.mask(payAccount));
    accountNameView.setText(title);

    if(bundle != null){
      params = (HashMap) bundle.getSerializable("params");
      amount = bundle.getString("amount");
    }

    Intent intent = getIntent();
    if(intent != null){
      params = (HashMap)intent.getSerializableExtra("params");
      amount = intent.getStringExtra("amount");
    }
    if(params != null){
      // Falls back to buyAmount when params has no string that FormatUtils accepts under
      // "actualAmount".
      actualAmount = !FormatUtils.isValidString((String) (params.get("actualAmount"))) ?
        buyAmount : (String) (params.get("actualAmount"));
    }
  }

  private void bindViews() {
    selectBankLayout = (RelativeLayout) findViewById(AppResources.IdRes.select_bank_layout);
    selectBankLayout.setOnClickListener(this);
    bankNameView = (TextView) findViewById(AppResources.IdRes.bank_name);
    accountNameView = (TextView) findViewById(AppResources.IdRes.account_name);
    preIncomeTimeView = (TextView) findViewById(AppResources.IdRes.pre_income_time);

    incomeRuleView = (TextView) findViewById(AppResources.IdRes.income_rule);
    incomeRuleView.setOnClickListener(this);

    submitButton = (Button) findViewById(AppResources.IdRes.btn_submit);
    submitButton.setOnClickListener(this);

    buyAmountEdit = (EditText) findViewById(AppResources.IdRes.buyAmount);

    confirmButton = (Button) findViewById(AppResources.IdRes.btnSure);
    confirmButton.setOnClickListener(this);
    cancelButton = (Button) findViewById(AppResources.IdRes.btnCancel);
    cancelButton.setOnClickListener(this);

    passwordEdit = (EditText) findViewById(AppResources.IdRes.passEdit);
  }

  /**
   * The isDialogShowing guard matters because onResume calls this and queryBankCardList back to
   * back; without it the second call would show the dialog again.
   */
  private void queryBalance() {
    if (!loadingDialog.isDialogShowing()) {
      loadingDialog.showDialog();
    }
    BaseJsonResponseHandler handler = new BaseJsonResponseHandler(new EarningsTimeHandler(WalletBuyActivity.this));
    ProductApi.getEarningsTime(activity, "000371", handler);
  }

  /**
   * Fetches the user's bound cards with fixed "1" and "2" arguments; the reply goes to
   * BankListHandler.
   */
  private void queryBankCardList() {
    if (!loadingDialog.isDialogShowing()) {
      loadingDialog.showDialog();
    }
    BaseJsonResponseHandler handler = new BaseJsonResponseHandler(new BankListHandler(WalletBuyActivity.this));
    BankCardApi.getMyBindBankcardInfos(activity, userId, "1", "2", handler);
  }

  private void submitBuy() {
    // A null cardToken means no trade id is held yet, so one is requested before buying.
    if (cardToken == null) {
      queryBuyStatus();
    } else {
      checkAmountAndBuy();
    }
  }

  private void queryBuyStatus() {
    loadingDialog.showDialog();
    BaseJsonResponseHandler handler = new BaseJsonResponseHandler(new TradeIdHandler(WalletBuyActivity.this));
    ProductApi.createTradeId(activity, "0", handler);
  }

  /**
   * Sends the purchase for the fixed product code and name, using the amount and password captured
   * in onClick, the bank id from the card picker and cardToken; the reply goes to
   * PaySuccessHandler.
   */
  final void buyWallet() {
    loadingDialog.showDialog();
    BaseJsonResponseHandler handler = new BaseJsonResponseHandler(new PaySuccessHandler(WalletBuyActivity.this));
    ProductApi.purchaseProduct(
      activity,
      userId,
      "000371",
      "民生加银现金宝货币市场基金",
      buyAmount,
      tradePassword,
      bankId,
      cardToken,
      handler);
  }

  final void payByMethod() {
    if (couponCode == null) {
      payWithAccount();
    } else {
      payOrder();
    }
  }

  /**
   * Requests a trade id of type "1"; the confirm button is disabled right after so a second tap
   * cannot send another request.
   */
  private void payWithAccount() {
    loadingDialog.showDialog();
    BaseJsonResponseHandler handler = new BaseJsonResponseHandler(new TradeOrderHandler(WalletBuyActivity.this));
    ProductApi.createTradeId(activity, "1", handler);
    confirmButton.setEnabled(false);
  }

  final void payOrder() {
    loadingDialog.showDialog();
    BaseJsonResponseHandler handler = new BaseJsonResponseHandler(new PayResultHandler(WalletBuyActivity.this));
    // Order fields come from params by key and the amount from the intent; both the couponCode
    // field and params' own "couponCode" entry are sent.
    RedeemApi.createRedeem(
      activity,
      userId,
      "000371",
      (String) params.get("order_no"),
      (String) params.get("subject"),
      (String) params.get("body"),
      amount,
      (String) params.get("timeout"),
      (String) params.get("partner_no"),
      tradePassword,
      couponCode,
      (String) params.get("notify_url"),
      (String) params.get("couponCode"),
      handler);
    confirmButton.setEnabled(false);
  }


  @Override
  public void onNeutralAction() {
    super.onNeutralAction();
    Intent intent = new Intent(activity, WebviewActivity.class);
    intent.putExtra("title", getString(AppResources.StringRes.about_garnonix));
    intent.putExtra("url", "https://plugin.wallet-sdk.example/about.html");
    startActivity(intent);
  }

  /**
   * 提交购买
   */
  public void checkAmountAndBuy() {
    // Outside the pay flow the purchase runs with no amount check.
    AppFlowManager.FlowTarget target = AppFlowManager.getInstance().getFlowTarget();
    if (target == null || !target.equals(AppFlowManager.FlowTarget.PayConfirmActivity)) {
      buyWallet();
    } else {
      double actualbuyamount = Double.valueOf(actualAmount);
      double buyamount = Double.valueOf(buyAmountEdit.getText().toString());
      // the entered amount is below the order amount: ask before buying
      if (actualbuyamount > buyamount) {
        AlertDialogHelper helper = new AlertDialogHelper(activity);
        helper.showTwoButtonDialog(
          "",
          getString(AppResources.StringRes.message),
          getString(AppResources.StringRes.update_money),
          getString(AppResources.StringRes.continue_pay),
          new DismissDialogListener(WalletBuyActivity.this),
          new RetryDialogListener(WalletBuyActivity.this),
                true);
      } else {
        buyWallet();
      }
    }
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    LogUtils.error("WalletBuyActivity", "requestCode:" + requestCode + ", resultCode:" + resultCode);
    // Request code 100 pairs with the card picker started in onClick; the bank id is read under
    // the lowercase key "bankid".
    switch (requestCode) {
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
    // Checks run in order: amount present, amount pattern, non-zero amount, a chosen card, then
    // the trade password; the first failure shows a toast and stops before any request.
    if (id == AppResources.IdRes.btnSure) {
      if(!ClickUtils.isFastClick()){
        buyAmount = buyAmountEdit.getText().toString();
        if (TextUtils.isEmpty(buyAmount)) {
          showToast(AppResources.StringRes.buy_amount_is_null);
          buyAmountEdit.requestFocus();
          return;
        }
        if (!PatternValidator.isValidIdentifier(buyAmount)) {
          showToast(AppResources.StringRes.buy_amount_invalid);
          buyAmountEdit.requestFocus();
          return;
        }
        // Catches input that passes the pattern but parses to zero, such as "0".
        if (Double.valueOf(buyAmount) == 0) {
          showToast(AppResources.StringRes.buy_amount_invalid);
          buyAmountEdit.requestFocus();
          return;
        }
        // All three card values come from the picker result, so this fails until a card has been
        // picked.
        if (TextUtils.isEmpty(bankName) || TextUtils.isEmpty(bankAccountNo) || TextUtils.isEmpty(bankId)) {
          showToast(AppResources.StringRes.buy_method_is_null);
          return;
        }
        tradePassword = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(tradePassword)) {
          showToast(AppResources.StringRes.trade_is_not_null);
          passwordEdit.requestFocus();
          return;
        }
        submitBuy();
      }
    } else if (id == AppResources.IdRes.select_bank_layout) {
      startActivityForResult(new Intent(WalletBuyActivity.this, MyPayActivity.class),
              100);
    } else if (id == AppResources.IdRes.income_rule) {
      Intent intent = new Intent(WalletBuyActivity.this, IncomeRuleActivity.class);
      intent.putExtra("proCode", "000371");
      startActivity(intent);
    } else if (id == AppResources.IdRes.btnCancel) {
      // Without the pay-flow target, cancel returns to the wallet main screen, clearing activities
      // above it; in the pay flow it goes back to PayConfirmActivity with the same order.
      AppFlowManager.FlowTarget target = AppFlowManager.getInstance().getFlowTarget();

      if (target == null || !target.equals(AppFlowManager.FlowTarget.PayConfirmActivity)) {
        Intent intent = new Intent(activity, MyWalletMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
      } else {
        Intent intent = new Intent(activity, PayConfirmActivity.class);
        intent.putExtra("params", params);
        intent.putExtra("amount", amount);
        activity.startActivity(intent);
        activity.finish();
      }
      // Cleared in both branches so that the next time this screen opens, it acts as a plain
      // purchase.
      AppFlowManager.getInstance().setFlowTarget(null);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(AppResources.LayoutRes.activity_wallet_buy);
    showDialogWithBackButton(getResources().getString(AppResources.StringRes.title_activity_wallet_buy));

    bindViews();
    initData(savedInstanceState);

    // Example: actualAmount "12.75" parses to 12.75, the int cast truncates it to 12, and the
    // field shows "12".
    AppFlowManager.FlowTarget target = AppFlowManager.getInstance().getFlowTarget();
    if (target != null && target.equals(AppFlowManager.FlowTarget.PayConfirmActivity)) {
      if(FormatUtils.isValidString(actualAmount)){
        double taotalActualBuyAmount = Double.valueOf(this.actualAmount);
        int buyamount = (int) taotalActualBuyAmount;
        buyAmountEdit.setText(String.valueOf(buyamount));
      }
    }
  }



  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, including the return from the card picker, so the earnings time and
    // card list are fetched again each time.
    queryBalance();
    queryBankCardList();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Saved so initData can restore the order when the activity is recreated.
    outState.putSerializable("params",params);
    outState.putString("amount",amount);
    super.onSaveInstanceState(outState);
    LogUtils.error("WalletBuyActivity","onSaveInstanceState");

  }
}
