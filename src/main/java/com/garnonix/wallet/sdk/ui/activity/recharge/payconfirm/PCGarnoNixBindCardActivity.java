/*
 * Pay confirmation screen for a user with a bound card. It reads the order from the "params" map,
 * shows account, subject and amount, and queries the held balance on every resume;
 * BalanceQueryHandler then feeds updateBalance, which either hides the recharge input or shows it
 * with the shortfall and looks up the bound card. With enough balance, submit runs submitPay, then
 * createPreRechargeOrder or createPayOrder, then PayResultHandler. With a shortfall it first gets
 * a trade id, buys via confirmBindCardPay, and PayRetryHandler continues into submitPay. The
 * handlers share preTradeId, payTradeId, bindCardId, submitButton and loadingDialog through
 * package-private fields.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge.payconfirm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.garnonix.wallet.AppResources;
import com.garnonix.wallet.business.AccountApi;
import com.garnonix.wallet.business.BankCardApi;
import com.garnonix.wallet.business.ProductApi;
import com.garnonix.wallet.business.RedeemApi;
import com.garnonix.wallet.business.handler.BaseJsonResponseHandler;
import com.garnonix.wallet.sdk.BaseActionBarActivity;
import com.garnonix.wallet.sdk.PayResponse;
import com.garnonix.wallet.sdk.ui.activity.recharge.PayWaySelectActivity;
import com.garnonix.wallet.sdk.widget.AlertDialogHelper;
import com.garnonix.wallet.sdk.widget.LoadingWidget;
import com.garnonix.wallet.sdk.widget.PayConfirmOrderInfo;
import com.garnonix.wallet.util.AppPreferences;
import com.garnonix.wallet.util.ClickUtils;
import com.garnonix.wallet.util.FormatUtils;
import com.garnonix.wallet.util.secure.masking.MaskUtils;
import com.garnonix.wallet.util.secure.validation.PatternValidator;

import java.util.HashMap;

import org.json.JSONObject;

/**
 *	用户绑卡，交易密码验证
 */
public class PCGarnoNixBindCardActivity extends BaseActionBarActivity {
	
	private PayConfirmOrderInfo orderInfoView;
	private View divider;
	private TextView knowMoreText;
	private ImageView imageOne;
	private ImageView imageTwo;

	private PayConfirmPresenter payHelper ;

	private RelativeLayout rechargeLayout;
	private EditText rechargeEdit;

	private EditText passwordEdit;
	private Button changeMethodButton;
	Button submitButton;

	/**
	 * Same object as this; the handlers reach it as activity.activity for dialogs and hand-off.
	 */
	Activity activity = this;
	/**
	 * One loading dialog shared by every request. Request methods show it only when it is hidden,
	 * and chained handlers leave it open so the next step reuses it.
	 */
	LoadingWidget loadingDialog = new LoadingWidget(activity);

	String logTag = PCGarnoNixBindCardActivity.class.getSimpleName();

	private String userToken;
	private String accountNo;
	/**
	 * Order map from the launching intent, or from saved state after recreation. The keys
	 * "amount", "subject", "actualAmount", "order_no", "body", "timeout", "partner_no",
	 * "notify_url" and "couponCode" are read from it.
	 */
	private HashMap params;
	private String amount;

	/**
	 * Balance string from the last position query; "0" when the reply had no usable holdingMoney.
	 */
	private String holdingMoney;
	/**
	 * Amount the payment must cover, compared against holdingMoney to choose between the direct
	 * and recharge paths.
	 */
	private String actualAmount;
	private String accountInfo;
	private String subject;
	private String displayAmount;

	/**
	 * Recharge amount typed by the user; sent to purchaseProduct.
	 */
	private String amountText;
	private String tradePassword;
	/**
	 * Trade id for the purchase step. TradeIdHandler sets it, and PayRetryHandler clears it unless
	 * the error code is 21100, so a retry can reuse it.
	 */
	String preTradeId;
	/**
	 * Trade id for the order step. PayTradeIdHandler sets it, and PayResultHandler clears it
	 * unless the error code is 21100.
	 */
	String payTradeId;

	/**
	 * Stays true until updateBalance finds a shortfall; onClick uses it to choose direct payment
	 * or the recharge path.
	 */
	private boolean balanceEnough = true;

	/**
	 * Card id set by BindCardQueryHandler and passed to purchaseProduct; null until that query
	 * answers.
	 */
	String bindCardId;
	
	private void initParams(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			params = (HashMap) savedInstanceState.getSerializable("params");
		} else {
			Intent intent = getIntent();
			params = (HashMap) intent.getSerializableExtra("params");
		}
		if (params != null) {
			amount = params.get("amount") == null ? "0" : ((String) params.get("amount"));

            subject = params.get("subject") == null ? "" : (String) params.get("subject");

            // Example: amount "100" with actualAmount "95.5" gives 95.5 as the amount to cover;
            // with actualAmount missing it stays 100.
            actualAmount = !FormatUtils.isValidString((String) params.get("actualAmount"))
                    ? amount : ((String) params.get("actualAmount"));
		}

		// Needs accountNo, which onCreate reads from AppPreferences before calling this method.
		accountInfo = String.format(getResources().getString(AppResources.StringRes.pay_account_info), MaskUtils.mask(accountNo));
		
		displayAmount = FormatUtils.formatMoney(activity, actualAmount);

	}

	
	/**
	 * Called by BalanceQueryHandler with one position entry. It refreshes the shown balance and
	 * switches between direct payment and the recharge form.
	 */
	void updateBalance(JSONObject jsonObject) {
		if (jsonObject != null) {

			holdingMoney = FormatUtils.isValidString(jsonObject.optString("holdingMoney"))
                    ? jsonObject.optString("holdingMoney") : "0";

            orderInfoView.setOrderInfo(accountInfo,
					subject, displayAmount, FormatUtils.formatMoney(activity, holdingMoney));
			// A balance equal to the amount counts as enough.
			if (Double.valueOf(holdingMoney) >= Double.valueOf(actualAmount)) {
				balanceEnough = true;
				rechargeLayout.setVisibility(View.GONE);
				divider.setVisibility(View.INVISIBLE);
			} else { // if not enough, display recharge input
                balanceEnough = false;
                rechargeLayout.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                // Prefills the smallest whole shortfall. For example, actualAmount 100.5 and
                // holdingMoney 30.2 leave 70.3, which is rounded up to 71.
                int must = (int) Math.ceil(Double.valueOf(actualAmount) - Double.valueOf(holdingMoney));
                rechargeEdit.setText("" + must);

                // The bound card is looked up only on this branch, so bindCardId is fetched only
                // when a recharge may be needed.
                queryBindCard();
                payHelper.loadConfirmInfo(knowMoreText, imageOne,
                        imageTwo, false);

            }

		}
	}
	
	/**
	 * Returns true when Double.valueOf parses the text. Null or unparsable text gives false,
	 * because the exception is swallowed.
	 */
	private boolean isNumeric(String text) {
		boolean numeric = false;
		try {
			Double.valueOf(text);
			numeric = true;
		} catch (Exception e) {
		}

		return numeric;
	}

	/**
	 * Must run after setContentView. Both buttons send their clicks to onClick.
	 */
	private void bindViews( ) {

		divider = findViewById(AppResources.IdRes.line);
		orderInfoView = (PayConfirmOrderInfo) findViewById(AppResources.IdRes.all_info);
		knowMoreText = (TextView) findViewById(AppResources.IdRes.know_more_txt);
		imageOne = (ImageView) findViewById(AppResources.IdRes.image_one);
		imageTwo = (ImageView) findViewById(AppResources.IdRes.image_two);

		rechargeLayout = (RelativeLayout) findViewById(AppResources.IdRes.this_recharge_Rl);
		rechargeEdit = (EditText) findViewById(AppResources.IdRes.this_recharge_ed);

		passwordEdit = (EditText) findViewById(AppResources.IdRes.passEdit_this_Recharge);
		changeMethodButton = (Button) findViewById(AppResources.IdRes.change_method);
		submitButton = (Button) findViewById(AppResources.IdRes.less_btn_wallet_recharge);
		
		changeMethodButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);

	}

	/**
	 * Recharge path. It checks the typed amount, then that balance plus recharge covers the
	 * amount, then the password. It stops at the first failure with a message and focuses the
	 * field involved.
	 */
	private void validateAndSubmit() {
		amountText = rechargeEdit.getText().toString();
		if (TextUtils.isEmpty(amountText)) {


			showToast(AppResources.StringRes.buy_amount_is_null);
			rechargeEdit.requestFocus();
		} else if (!PatternValidator.isValidIdentifier(amountText)) {

			showToast(AppResources.StringRes.buy_amount_invalid);
			rechargeEdit.requestFocus();
		} else if (Double.valueOf(amountText) == 0) {

			showToast(AppResources.StringRes.buy_amount_invalid);
			rechargeEdit.requestFocus();
		} else {

            // holdingMoney is still null if no balance reply has arrived; it is then treated as 0.
            holdingMoney = isNumeric(holdingMoney) ? holdingMoney : "0";
            // Example: balance 30.2, recharge 70 and amount 100.5 give 100.2, which falls short,
            // so the dialog appears and nothing is sent.
            if (Double.valueOf(holdingMoney) + Double.valueOf(amountText) < Double.valueOf(actualAmount)) {

                AlertDialogHelper dialogHelper = new AlertDialogHelper(activity);
                dialogHelper.showSingleButtonDialog("", getString(AppResources.StringRes.total_is_not_enough), "",
                        true);
                rechargeEdit.requestFocus();
            } else {

                tradePassword = passwordEdit.getText().toString();
                if (TextUtils.isEmpty(tradePassword)) {
                    showToast(AppResources.StringRes.trade_is_not_null);
                    passwordEdit.requestFocus();
                } else {

                    // an existing trade id is reused instead of requesting a new one
                    submitButton.setEnabled(false);
                    if (preTradeId == null) {
                        createRechargeOrder();
                    } else {
                        confirmBindCardPay();
                    }
                }
            }
		}
	}

	/**
	 * 查询本人的绑卡信息
	 */
	private void queryBindCard() {

		if (!loadingDialog.isDialogShowing()) {
			loadingDialog.showDialog();
		}

		BaseJsonResponseHandler responseHandler = new BaseJsonResponseHandler(new BindCardQueryHandler(this));
		// The reply goes to BindCardQueryHandler, which fills bindCardId.
		BankCardApi.getMyBindBankcardInfos((Context) activity, userToken, "1", "2", (AsyncHttpResponseHandler) responseHandler);
	}

	/**
	 * 创建一笔充值订单
	 */
	private void createRechargeOrder() {

		if (!loadingDialog.isDialogShowing()) {
			loadingDialog.showDialog();
		}

		BaseJsonResponseHandler responseHandler = new BaseJsonResponseHandler(new TradeIdHandler(this));
		// TradeIdHandler stores the returned id as preTradeId and then calls confirmBindCardPay.
		ProductApi.createTradeId(activity, "0", responseHandler);
	}

	/**
	 * 充值，购买基金
	 */
    final void confirmBindCardPay() {

		if (!loadingDialog.isDialogShowing()) {
			loadingDialog.showDialog();
		}

		// On success PayRetryHandler moves on to submitPay with the dialog still open. On failure
		// it clears preTradeId unless the code is 21100.
		BaseJsonResponseHandler responseHandler = new BaseJsonResponseHandler(new PayRetryHandler(this));
		ProductApi.purchaseProduct(activity, userToken, "000371", "民生加银现金宝货币市场基金", amountText
				, tradePassword,bindCardId,
                preTradeId, responseHandler);
	}

	/**
	 * 创建预下单请求
	 */
	final void submitPay() {

			// A kept payTradeId goes straight to the order request. A null one first fetches a
			// trade id through PayTradeIdHandler.
			if (payTradeId == null) {
				createPreRechargeOrder();
			} else {
				createPayOrder();
			}
	}

	private void createPreRechargeOrder() {

		if (!loadingDialog.isDialogShowing()) {
			loadingDialog.showDialog();
		}
		BaseJsonResponseHandler responseHandler = new BaseJsonResponseHandler(new PayTradeIdHandler(this));
		// Uses "1" where createRechargeOrder uses "0". The reply sets payTradeId and then calls
		// createPayOrder.
		ProductApi.createTradeId(activity, "1", responseHandler);
		submitButton.setEnabled(false);
	}

	/**
	 * 创建下单请求
	 */
	final void createPayOrder() {

		if (!loadingDialog.isDialogShowing()) {
			loadingDialog.showDialog();
		}

		BaseJsonResponseHandler responseHandler = new BaseJsonResponseHandler(new PayResultHandler(this));
		// Sends the original "amount" from params, not actualAmount, together with payTradeId and
		// the stored password. PayResultHandler turns the reply into PayResponse.lastResult.
		RedeemApi.createRedeem(activity, userToken, "000371", (String) params.get("order_no"), (String) params.get("subject"), (String) params.get("body"), amount, (String) params.get("timeout"), (String) params.get("partner_no"), tradePassword, payTradeId,  (String) params.get("notify_url"),(String)params.get("couponCode"), responseHandler);

		submitButton.setEnabled(false);
	}
	

	private void queryHoldingMoney() {

		if (!loadingDialog.isDialogShowing()) {
			loadingDialog.showDialog();
		}
		BaseJsonResponseHandler responseHandler = new BaseJsonResponseHandler(new BalanceQueryHandler(this));
		AccountApi.getMyPosition(activity, userToken, "1", "2", responseHandler);
	}

	@Override
	public void onBackPressed() {
		// Records a cancelled result before handing off through PayConfirmPresenter and finishing.
		PayResponse.lastResult = PayResponse.cancelledResult();
		PayConfirmPresenter.startPayConfirmActivity(activity);
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == AppResources.IdRes.change_method) {

			Intent intent = new Intent(activity, PayWaySelectActivity.class);
			intent.putExtra("params", params);
			startActivity(intent);
		} else if (id == AppResources.IdRes.less_btn_wallet_recharge) {

			// Ignores rapid repeat taps, as judged by ClickUtils.isFastClick.
			if (ClickUtils.isFastClick()) {
				return;
			}
			// With enough balance only the password is checked before submitPay; otherwise the
			// full recharge form is validated.
			if (balanceEnough) {
				tradePassword = passwordEdit.getText().toString();
				if (TextUtils.isEmpty(tradePassword)) {
					submitButton.setEnabled(true);
					showToast(AppResources.StringRes.trade_is_not_null);
					passwordEdit.requestFocus();
				} else {
					submitPay();
				}
			} else {
				validateAndSubmit();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(AppResources.LayoutRes.activity_pc_garnonix_bind_card);
		showDialogWithBackButton(getResources().getString(AppResources.StringRes.title_activity_pay_confirm));

		userToken = AppPreferences.getUserId(activity);
		accountNo = AppPreferences.getAccountName(activity);
		bindViews();
		// initParams must follow the AppPreferences reads because it masks accountNo into
		// accountInfo. bindViews must come before onResume, which writes to orderInfoView.
		initParams(savedInstanceState);
		payHelper = new PayConfirmPresenter(activity);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears the balance text until the fresh query answers, so a balance from an earlier
		// resume is not shown.
		orderInfoView.setOrderInfo(accountInfo, subject, displayAmount, "");
		queryHoldingMoney();

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Lets initParams restore the order map after the activity is recreated.
		outState.putSerializable("params", params);
		super.onSaveInstanceState(outState);
	}

}
