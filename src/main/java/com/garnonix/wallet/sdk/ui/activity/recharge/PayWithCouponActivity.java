/*
 * Pay-confirmation screen where the user may apply a coupon before paying an external order.
 * onCreate shows the order subject, the masked account and the amount from the intent's params,
 * and every onResume rereads the stored wallet-opened and trade-password flags and queries the
 * order's coupons again. A chosen coupon comes back through onActivityResult with code 1001, which
 * computes what is left to pay; at zero, a password view replaces card routing. Submit then sets
 * or checks the trade password and pays, or queries holdings, or opens the not-bound-card screen.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnonix.wallet.R;
import com.garnonix.wallet.business.AccountApi;
import com.garnonix.wallet.business.CouponApi;
import com.garnonix.wallet.business.ProductApi;
import com.garnonix.wallet.business.RedeemApi;
import com.garnonix.wallet.business.handler.BaseJsonResponseHandler;
import com.garnonix.wallet.sdk.BaseActionBarActivity;
import com.garnonix.wallet.sdk.PayResponse;
import com.garnonix.wallet.sdk.ui.activity.coupon.UseCouponActivity;
import com.garnonix.wallet.sdk.ui.activity.recharge.payconfirm.PCGarnoNixBindCardActivity;
import com.garnonix.wallet.sdk.ui.activity.recharge.payconfirm.PCGarnoNixNotBindCardActivity;
import com.garnonix.wallet.sdk.ui.activity.recharge.payconfirm.PayConfirmPresenter;
import com.garnonix.wallet.sdk.widget.LoadingWidget;
import com.garnonix.wallet.util.AppPreferences;
import com.garnonix.wallet.util.ClickUtils;
import com.garnonix.wallet.util.FormatUtils;
import com.garnonix.wallet.util.LogUtils;
import com.garnonix.wallet.util.secure.masking.MaskUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PayWithCouponActivity extends BaseActionBarActivity {
    final static String TAG = PayWithCouponActivity.class.getSimpleName();

    private TextView orderAmountView;
    private TextView accountNameView;
    private TextView orderInfoView;


    private RelativeLayout couponLayout;
    TextView couponAmountView;
    private TextView couponInfoView;
    private TextView actualAmountView;
    private TextView couponMoneyView;

    private Button submitButton;
    /**
     * Both password views come from ViewStubs and stay null until they are first shown.
     */
    private View pwdInputView;
    private View pwdSettingView;

    // User
    EditText passwordEdit;
    private String payPassword;

    ImageView eyeIcon;
    /**
     * Refreshed from preferences in onResume and in onRestoreInstanceState; it decides which
     * password view a zero amount shows and whether submit sets or checks the password.
     */
    boolean hasTradePwd;
    // business params
    Activity activity = this;
    private HashMap params; // 上一个页面传过来的数据
    String amount = "";
    /**
     * True only while the coupon covers the whole amount; updateForAmount sets it and
     * hideAllPwdViews clears it.
     */
    private boolean amountZero = false;
    private String extOrderId;
    private String partnerNo;
    //对话框
    LoadingWidget loadingDialog = new LoadingWidget(activity);

    String tradeNo;
    /**
     * Not assigned in this class; while it is null, payment first requests a trade id instead of
     * redeeming directly.
     */
    String payToken;
    /**
     * Filled from the wallet-opened flag in onResume; when it is true, submit queries holdings
     * instead of opening the not-bound-card screen.
     */
    boolean needBindCard;
    private String userId;
    String mobile;
    String bindInfo;

    /**
     * Passed to UseCouponActivity when the coupon row is clicked; this class never adds to either
     * list.
     */
    List notUsedCoupons = new ArrayList();
    List discardCoupons = new ArrayList();

    private void loadParams(Bundle savedInstanceState) {
        Intent intent = getIntent();
        params = (HashMap) intent.getSerializableExtra("params");
        LogUtils.verbose(TAG, "Data from intent, params:" + params);
        if (params != null) {
            amount = params.get("amount") == null ? "" : (String) params.get("amount");

            extOrderId = params.get("order_no") == null ? "" : (String) params.get("order_no");
            partnerNo=params.get("partner_no") == null ? "" : (String) params.get("partner_no");

            // Clears any earlier coupon choice in the shared map, so onRestoreInstanceState
            // restores a coupon only after one has been picked on this screen.
            params.put("couponCode", "");
            params.put("actualAmount", "");

            orderInfoView.setText(params.get("subject") == null ? "" : (String) params.get("subject"));
        }

        userId = AppPreferences.getUserId(activity);
        mobile = AppPreferences.getAccountName(activity);


        String accountInfo = String.format(getResources().getString(R.string.pay_account_info), MaskUtils.mask(mobile));
        accountNameView.setText(accountInfo);

        // 显示要支付的金额
        orderAmountView.setText(FormatUtils.formatMoney(activity, amount));
        // Before any coupon is chosen, the amount to pay equals the order amount.
        actualAmountView.setText(FormatUtils.formatMoney(activity, amount));

    }


    private void bindViews() {
        orderAmountView = (TextView) findViewById(R.id.order_amount);
        accountNameView = (TextView) findViewById(R.id.account_name);
        orderInfoView = (TextView) findViewById(R.id.order_info);

        couponLayout = (RelativeLayout) findViewById(R.id.select_coupon_layout);
        couponAmountView = (TextView) findViewById(R.id.coupon_amount_tv);
        couponInfoView = (TextView) findViewById(R.id.coupon_info_tv);
        actualAmountView = (TextView) findViewById(R.id.order_actual_amount);
        couponMoneyView = (TextView) findViewById(R.id.coupon_money);

        submitButton = (Button) findViewById(R.id.submit_bt);
    }

    private void bindListeners() {
        // The activity itself handles both clicks in onClick.
        couponLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);

    }
    /**
     * Used on the zero-amount path when a trade password exists; an empty entry stops with a toast
     * and puts focus back on the field.
     */
    final void checkPwdAndPay(){
        payPassword= passwordEdit.getText().toString();
        if(TextUtils.isEmpty(payPassword)){
            showToast(R.string.trade_is_not_null);
            passwordEdit.requestFocus();
        }else{
            dispatchPay();
        }
    }

    private void dispatchPay(){
        // Without a pay token, a trade id is requested first through CouponTradeIdHandler; with
        // one, the redeem request is sent at once.
        if (payToken == null) {
            payWithoutCoupon();
        } else {
            payOrder();
        }
    }
    private void updateForAmount(double actualAmount){
        // Zero or less means the coupon covers everything, so no card is needed but a trade
        // password is: the user sets one if none exists and enters it otherwise.
        if (actualAmount<=0) {  //实际支付金额=0

            amountZero = true; //不需要支付金额，需要支付密码

            if(hasTradePwd){
                showInputPwdView();
            }else{
                showSetPwdView();
            }
        } else {

            hideAllPwdViews();
        }
    }



    private void payWithoutCoupon() {
        loadingDialog.showDialog();
        BaseJsonResponseHandler baseHandler = new BaseJsonResponseHandler(new CouponTradeIdHandler(this));
        ProductApi.createTradeId(activity, "1", baseHandler);
    }

    final void payOrder() {
        loadingDialog.showDialog();
        BaseJsonResponseHandler baseHandler = new BaseJsonResponseHandler(new CouponPayResultHandler(this));
        // Sends the order amount, not actualAmount, together with the chosen couponCode, the typed
        // password and payToken; the other values are read from params by key.
        RedeemApi.createRedeem(activity, userId,
                "000371",
                (String) params.get("order_no"),
                (String) params.get("subject"),
                (String) params.get("body"),
                amount,
                (String) params.get("timeout"),
                (String) params.get("partner_no"),
                payPassword,
                payToken,
                (String) params.get("notify_url"),
                (String) params.get("couponCode"),
                baseHandler);

    }

    private void showSetPwdView() {
        if(pwdSettingView==null){
            // A ViewStub can be inflated only once, hence the null check; later calls just show
            // the inflated view.
            pwdSettingView = ((ViewStub) findViewById(R.id.viewstub_pwd_setting)).inflate();
            // passwordEdit is reassigned only on inflation, so it points to the field of whichever
            // stub was inflated last.
            passwordEdit = (EditText) pwdSettingView.findViewById(R.id.passEdit);

            eyeIcon = (ImageView) pwdSettingView
                    .findViewById(R.id.eye);
            // Only the password-setting view gets the visibility toggle.
            eyeIcon.setOnClickListener(new PasswordVisibilityListener(this));
        }else{
            pwdSettingView.setVisibility(View.VISIBLE);
        }

        if(pwdInputView!=null){
            pwdInputView.setVisibility(View.GONE);
        }
    }

    private void showInputPwdView() {
        if(pwdInputView==null){
            pwdInputView = ((ViewStub) findViewById(R.id.viewstub_pwd_input)).inflate();
            passwordEdit = (EditText) pwdInputView.findViewById(R.id.passEdit);
        }else{
            pwdInputView.setVisibility(View.VISIBLE);
        }

        if(pwdSettingView!=null){
            pwdSettingView.setVisibility(View.GONE);
        }
    }

    private void hideAllPwdViews() {
        // Clearing amountZero here sends the next submit to card routing.
        amountZero = false;

        if(pwdInputView!=null){
            pwdInputView.setVisibility(View.GONE);
        }

        if(pwdSettingView!=null){
            pwdSettingView.setVisibility(View.GONE);
        }

    }
    private void queryBindCard() {
        // The dialog may already be showing from the coupon query, so it is not shown a second
        // time.
        if (!loadingDialog.isDialogShowing()) {
            loadingDialog.showDialog();
        }

        BaseJsonResponseHandler baseHandler = new BaseJsonResponseHandler(new BalanceCheckHandler(this));
        // Same holdings query as PayConfirmActivity, but answered by BalanceCheckHandler.
        AccountApi.getMyPosition(activity, userId,"1","2", baseHandler);
    }


    final void goNotBindCard() {
        Intent intent = new Intent(activity, PCGarnoNixNotBindCardActivity.class);
        intent.putExtra("params", params);
        intent.putExtra("amount", amount);
        startActivity(intent);
    }

    final void goBindCard() {
        Intent intent = new Intent(activity, PCGarnoNixBindCardActivity.class);
        intent.putExtra("params", params);
        intent.putExtra("amount", amount);
        startActivity(intent);
    }

    private void queryCouponInfo() {
        loadingDialog.showDialog();
        BaseJsonResponseHandler baseHandler = new BaseJsonResponseHandler(new CouponListHandler(this));
        // Runs again on every onResume, including the return from coupon selection.
        CouponApi.queryCouponListByExtOrder(activity,userId,"","1","50",extOrderId,partnerNo,baseHandler);
    }
    @Override
    protected void hideKeyboardAndGoBack() {
        // The cancelled result is recorded and the pay-confirm screen is started before this
        // screen goes back.
        PayResponse.lastResult = PayResponse.cancelledResult();
        PayConfirmPresenter.startPayConfirmActivity(activity);
        super.hideKeyboardAndGoBack();
    }
    /**
     * Used when no trade password exists: the typed value is sent to set the trade password for
     * the account name, and CouponBindHandler handles the reply.
     */
    public void verifyPassword() {
        payPassword = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(payPassword)) {
            showToast(R.string.trade_is_not_null);
            passwordEdit.requestFocus();
            return;
        }
        loadingDialog.showDialog();
        BaseJsonResponseHandler baseHandler = new BaseJsonResponseHandler(new CouponBindHandler(this));
        AccountApi.setTradePwd(activity, mobile, payPassword, baseHandler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.error(TAG, "requestCode:" + requestCode + ", resultCode:" + resultCode);
        switch (requestCode) {
            case 1001:
                if (resultCode == RESULT_OK) {
                    Bundle b = data.getExtras();
                    String couponCode = b.getString("couponCode");
                    String couponAmount = b.getString("amount");
                    couponAmountView.setVisibility(View.INVISIBLE);
                    couponMoneyView.setVisibility(View.VISIBLE);
                    couponMoneyView.setText(String.format(getString(R.string.format_deductible), couponAmount));
                    // With amount "100" and coupon "30", the difference 70.0 keeps the password
                    // views hidden and submit goes to card routing; a "120" coupon gives -20,
                    // which is clamped to 0 and shows a password view.
                    double actualAmount= FormatUtils.subtractStrings(amount, couponAmount);

                    LogUtils.debug(TAG, "Real pay money:" + actualAmount);

                    if(actualAmount<=0) {actualAmount=0;}

                    params.put("couponCode", couponCode);
                    // Kept as text in params, so it is saved with the map and travels with it to
                    // the next screens.
                    params.put("actualAmount", String.valueOf(actualAmount));
                    actualAmountView.setText(FormatUtils.formatMoney(activity, String.valueOf(actualAmount)));
                    updateForAmount(actualAmount);

                }
                break;
        }
    }


    @Override
    public void onBackPressed() {
        PayResponse.lastResult = PayResponse.cancelledResult();
        PayConfirmPresenter.startPayConfirmActivity(activity);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.select_coupon_layout) {//选择优惠券
            Intent intent = new Intent(activity, UseCouponActivity.class);
            intent.putExtra("notUsedCoupon", (Serializable) notUsedCoupons);
            intent.putExtra("discardCoupon", (Serializable) discardCoupons);
            intent.putExtra("amount",amount);

            // onActivityResult matches code 1001 to read the chosen coupon.
            startActivityForResult(intent, 1001);
        } else if (v.getId() == R.id.submit_bt) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // A zero amount needs only the trade password; otherwise the wallet-opened flag picks
            // between the holdings query and the not-bound-card screen.
            if (amountZero) {
                if(!hasTradePwd){
                    verifyPassword();
                }else{
                    checkPwdAndPay();
                }

            } else if (needBindCard) {
                queryBindCard();
            } else {
                goNotBindCard();
            }
        }
    }

    //###############################
    //    Activity life cycle
    //###############################
    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.debug(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_with_coupon);
        showDialogWithBackButton(getString(R.string.title_activity_pay_confirm));


        bindViews();

        // Must follow bindViews, since it writes the subject, the account and the amounts into the
        // views.
        loadParams(savedInstanceState);
        bindListeners();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtils.debug(TAG, "onNewIntent");
        // setIntent is not called, so getIntent keeps returning the intent that created this
        // screen.
        super.onNewIntent(intent);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        LogUtils.verbose(TAG, "onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // This runs after onCreate; views filled from the intent are refreshed only for a
            // chosen coupon. A missing amount becomes "0" here.
            params = (HashMap) savedInstanceState.getSerializable("params");
            if (params != null) {
                amount = params.get("amount") == null ? "0" : (String) params.get("amount");

                extOrderId = params.get("order_no") == null ? "" : (String) params.get("order_no");
                partnerNo= params.get("partner_no") == null ? "" : (String) params.get("partner_no");
                String couponCode = (String) params.get("couponCode");
                String actual = (String) params.get("actualAmount");
                if (!TextUtils.isEmpty(couponCode) && !TextUtils.isEmpty(actual)) {
                    // mobile was already set by loadParams in onCreate, which runs before this
                    // method.
                    hasTradePwd = AppPreferences.isSettedTradePwd(activity, mobile);
                    actualAmountView.setText(FormatUtils.formatMoney(activity, actual));
                    // A stored "0.0" makes updateForAmount show a password view again; a positive
                    // value hides both views.
                    updateForAmount(Double.parseDouble(actual));
                }
            }
            LogUtils.verbose(TAG, "Data restore from savedInstanceState, params:" + params);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        bindInfo = AppPreferences.getBindFlag(activity, mobile);
        needBindCard = AppPreferences.isWalletOpened(activity, mobile);
        hasTradePwd = AppPreferences.isSettedTradePwd(activity, mobile);
        queryCouponInfo();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogUtils.verbose(TAG, "onSaveInstanceState");
        // Keeps the chosen couponCode and actualAmount for onRestoreInstanceState.
        outState.putSerializable("params", params);
        super.onSaveInstanceState(outState);
    }


}
