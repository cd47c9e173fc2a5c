/*
 * Decides where a payment goes next. onCreate reads the order's "params" map plus the stored user
 * id and account name, then sends a coupon query for the external order to CouponQueryHandler.
 * routeToPay opens the coupon page when unused coupons exist; otherwise it queries holdings if the
 * wallet is open, or opens the not-bound-card screen. The params map travels unchanged to each
 * next screen and is kept across recreation through the saved-instance bundle.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.loopj.android.http.RequestHandle;
import com.garnonix.wallet.business.AccountApi;
import com.garnonix.wallet.business.CouponApi;
import com.garnonix.wallet.business.handler.BaseJsonResponseHandler;
import com.garnonix.wallet.sdk.ResultActionBarActivity;
import com.garnonix.wallet.sdk.ui.activity.recharge.payconfirm.PCGarnoNixBindCardActivity;
import com.garnonix.wallet.sdk.ui.activity.recharge.payconfirm.PCGarnoNixNotBindCardActivity;
import com.garnonix.wallet.util.AppPreferences;
import com.garnonix.wallet.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PayConfirmActivity extends ResultActionBarActivity {
    final static private String TAG = PayConfirmActivity.class.getSimpleName();
    String amount;

    private String orderNo;
    private String partnerNo;

    /**
     * Raw map from the launching intent, read by key and forwarded to the next screens; null when
     * the extra is absent.
     */
    private HashMap params;
    private String userId;
    private String mobile;
    String bindStatus;
    /**
     * routeToPay reads this list, but nothing in this class fills it, so it starts empty.
     */
    List notUsedCoupons = new ArrayList();
    List discardCoupons = new ArrayList();

    Activity activity = this;
    RequestHandle requestHandle;

    private void readIntentParams() {
        Intent intent = getIntent();
        params = (HashMap) intent.getSerializableExtra("params");
        LogUtils.verbose(TAG, "Data from intent, params:" + params);
        // When params is absent, amount, orderNo and partnerNo stay null and the coupon query
        // below still runs with them.
        if (params != null) {
            // Trade params
            amount = params.get("amount") == null ? "0" : (String) params.get("amount");

            // A missing key defaults to the string "0": params without "partner_no" makes
            // partnerNo "0".
            orderNo = params.get("order_no") == null ? "0" : (String) params.get("order_no");
            partnerNo = params.get("partner_no") == null ? "0" : (String) params.get("partner_no");

        }
        userId = AppPreferences.getUserId(activity);
        mobile = AppPreferences.getAccountName(activity);
        requestOrder();
    }


    /**
     * Coupons come first: any unused coupon opens PayWithCouponActivity, and only with none does
     * the wallet-opened flag choose between the holdings query and the not-bound-card screen. Not
     * called inside this class.
     */
    final void routeToPay() {
        if (notUsedCoupons.size() > 0) {
            openCouponPage();
        } else {
            bindStatus = AppPreferences.getBindFlag(activity, mobile);
            if (AppPreferences.isWalletOpened(activity, mobile)) {
                queryBankCard();
            } else {
                goNotBindCard();
            }
        }

    }

    private void requestOrder() {
        BaseJsonResponseHandler baseHandler = new BaseJsonResponseHandler(new CouponQueryHandler(this));
        // Same arguments as PayWithCouponActivity's coupon query: user id, an empty string, "1",
        // "50", then the order and partner numbers.
        requestHandle = CouponApi.queryCouponListByExtOrder(activity, userId, "", "1", "50", orderNo, partnerNo, baseHandler);

    }

    private void openCouponPage() {
        Intent intent = new Intent(activity, PayWithCouponActivity.class);
        intent.putExtra("params", params);
        startActivity(intent);
    }

    private void queryBankCard() {
        BaseJsonResponseHandler baseHandler = new BaseJsonResponseHandler(new HoldingMoneyHandler(this));
        // This request's handle is not kept, so finish cannot cancel it.
        AccountApi.getMyPosition(activity, userId, "1", "2", baseHandler);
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

    @Override
    public void finish() {
        super.finish();
        if (requestHandle != null) {
            // Passing true lets a coupon request that is still running be interrupted as the
            // screen closes.
            requestHandle.cancel(true);
        }
    }

    //###############################
    //    Activity life cycle
    //###############################
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentParams();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 注释：必须在onNewIntent中执行setIntent, 否则Activity重用时，传入的intent参数不会被覆盖
        setIntent(intent);
        // 如果设置了FLAG_ACTIVITY_CLEAR_TOP标志
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            // A reuse that asks to clear the top closes this screen instead of routing again.
            finish();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        LogUtils.verbose(TAG, "onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Runs after onCreate, so the coupon query has already gone out with the intent's
            // values; restoring only refreshes the fields and sends nothing new.
            params = (HashMap) savedInstanceState.getSerializable("params");
            if (params != null) {
                amount = params.get("amount") == null ? "0" : (String) params.get("amount");

                orderNo = params.get("order_no") == null ? "0" : (String) params.get("order_no");
                partnerNo= params.get("partner_no") == null ? "0" : (String) params.get("partner_no");
            }
            LogUtils.verbose(TAG, "Data restore from savedInstanceState, params:" + params);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogUtils.verbose(TAG, "onSaveInstanceState");
        // Lets onRestoreInstanceState rebuild amount, orderNo and partnerNo after recreation.
        outState.putSerializable("params", params);
        super.onSaveInstanceState(outState);
    }


}
