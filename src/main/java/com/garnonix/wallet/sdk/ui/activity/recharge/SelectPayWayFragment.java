/*
 * Lists the ways a user can pay and starts the chosen one. onCreate takes the "params" map from
 * the fragment arguments and reads amount and partner_no from it. Each onResume reloads the user's
 * bind flag and trade-password flag from AppPreferences, then queries either the bound bank cards
 * or the pay-way list, handing the fragment to PayWayBankCardListHandler or PayWayListHandler. A
 * list click dispatches on the way code, either to the card flow screens or to a PaymentBase
 * processor, and results arriving with request code 1000 are passed back to the processor started
 * last.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.hisun.b2c.api.core.IPOSUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.garnonix.wallet.R;
import com.garnonix.wallet.adapter.PayWayAdapter;
import com.garnonix.wallet.business.BankCardApi;
import com.garnonix.wallet.business.TradeApi;
import com.garnonix.wallet.business.handler.BaseJsonResponseHandler;
import com.garnonix.wallet.sdk.bean.AppFlowManager;
import com.garnonix.wallet.sdk.bean.BankCard;
import com.garnonix.wallet.sdk.bean.PayWay;
import com.garnonix.wallet.sdk.payment.AlipayPayment;
import com.garnonix.wallet.sdk.payment.BestPayPayment;
import com.garnonix.wallet.sdk.payment.IPOSPayment;
import com.garnonix.wallet.sdk.payment.PaymentBase;
import com.garnonix.wallet.sdk.payment.WeChatPayment;
import com.garnonix.wallet.sdk.ui.activity.bankcard.BankInfoModifyActivity;
import com.garnonix.wallet.sdk.ui.activity.bankcard.MyPayAddBankActivity;
import com.garnonix.wallet.sdk.ui.activity.recharge.payconfirm.PCGarnoNixNotBindCardActivity;
import com.garnonix.wallet.sdk.ui.activity.safe.tradepwd.PayPassSettingActivity;
import com.garnonix.wallet.sdk.widget.LoadingWidget;
import com.garnonix.wallet.util.AppPreferences;
import com.garnonix.wallet.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectPayWayFragment extends ListFragment {
    Activity activity;
    private String amount;
    String bankCardNo;
    String bankId;
    String bankName;
    String bankPayText = null;
    List<BankCard> payWayItems = new ArrayList<BankCard>();
    LoadingWidget loadingDialog;
    private String logTag = "SelectPayWayFragment";
    /**
     * Holds the payment request map, taken from the arguments and kept in the instance state; it
     * is passed unchanged to each processor and to the card flow screens.
     */
    private HashMap params;
    private IPOSUtils posUtils;
    String extraText = null;
    PayWayAdapter payWayInfo;
    /**
     * onListItemClick indexes this list by row position, so its order must match the rows shown.
     */
    List payWays;
    /**
     * Holds the processor started by the last pay-way click; handlePayWayResult sends the returned
     * result to it.
     */
    private PaymentBase payWayProcessor;
    private String channelId;
    private String userId;
    private String partnerNo;
    /**
     * Bind flag read in loadPayWayType; "1" and "2" lead to different card screens in
     * navigateToSelectedWay.
     */
    String payWayType = null;
    /**
     * Read together with payWayType; when false, the card flow starts at trade-password setup.
     */
    private boolean tradePwdSet;

    /**
     * Runs on every onResume, so flags changed on another screen take effect when the user comes
     * back, and the list query is repeated each time.
     */
    private void loadPayWayType() {
        this.userId = AppPreferences.getAccountName(this.activity);
        this.payWayType = AppPreferences.getBindFlag(this.activity, this.userId);
        this.tradePwdSet = AppPreferences.isSettedTradePwd(this.activity, this.userId);
        // Flag "1" queries the bound cards; any other value, null included, loads the pay-way list
        // instead.
        if ("1".equals(this.payWayType)) {
            queryBankCards();
        } else {
            submitPayWayQuery();
        }
    }

    /**
     * Wraps the activity result as JSON for the current processor. For example, resultCode -1 with
     * a "result" extra of "ok" gives {"resultCode":-1,"result":"ok"}; with no data or no extras,
     * only resultCode is sent.
     */
    private void handlePayWayResult(int resultCode, Intent data) {
        JSONObject resultObj = new JSONObject();
        try {
            resultObj.putOpt("resultCode", Integer.valueOf(resultCode));
            if (!(data == null || data.getExtras() == null)) {
                resultObj.putOpt("result", data.getExtras().getString("result"));
            }
        } catch (JSONException e) {
            // A JSON failure is logged, and whatever was already put is still delivered.
            LogUtils.error(this.logTag, "Failed to build json for API: " + e.getMessage());
        }
        this.payWayProcessor.onPayResult(resultObj.toString());
    }

    private void queryBankCards() {
        AsyncHttpResponseHandler jsonHandler = new BaseJsonResponseHandler(new PayWayBankCardListHandler(this));
        this.loadingDialog.showDialog();
        BankCardApi.getMyBindBankcardInfos(this.activity, this.channelId, "1", "2", jsonHandler);
    }

    /**
     * Package-visible so other classes in this package can start the query. It sends the screen
     * width and height in pixels as decimal strings, for example "1080" and "1920", with an empty
     * first argument.
     */
    final void submitPayWayQuery() {
        WindowManager window = (WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE);
        int deviceWidth = window.getDefaultDisplay().getWidth();
        int deviceHight = window.getDefaultDisplay().getHeight();
        TradeApi.getPaywayInfoList(this.activity, "", this.partnerNo, new StringBuilder(String.valueOf(deviceWidth)).toString(), new StringBuilder(String.valueOf(deviceHight)).toString(), new BaseJsonResponseHandler(new PayWayListHandler(this)));
    }

    /**
     * Starts the card payment flow, first recording the hosting activity as the entry page.
     * Without a trade password the user goes to PayPassSettingActivity. With one, the bind flag
     * picks WalletBuyConfirmActivity for "1", BankInfoModifyActivity for "2" and
     * MyPayAddBankActivity otherwise.
     */
    private void navigateToSelectedWay() {
        if (getActivity() instanceof PCGarnoNixNotBindCardActivity) {
            AppFlowManager.getInstance().setEntryPage(PCGarnoNixNotBindCardActivity.class);
        } else if (getActivity() instanceof PayWaySelectActivity) {
            AppFlowManager.getInstance().setEntryPage(PayWaySelectActivity.class);
        }
        Intent intent;
        if (this.tradePwdSet) {
            if ("1".equals(this.payWayType)) {
                // bankId, bankName and bankCardNo must hold the chosen card before this branch
                // runs; the card number travels under the key "bandCardNo".
                intent = new Intent(this.activity, WalletBuyConfirmActivity.class);
                intent.putExtra("amount", this.amount);
                intent.putExtra("bankId", this.bankId);
                intent.putExtra("bankName", this.bankName);
                intent.putExtra("bandCardNo", this.bankCardNo);
                intent.putExtra("ways", "bankCardPay");
                intent.putExtra("params", this.params);
                startActivity(intent);
            } else if ("2".equals(this.payWayType)) {
                startActivity(new Intent(this.activity, BankInfoModifyActivity.class));
            } else {
                // The add-card branch and the password-setup branch mark the flow as CardPay; the
                // "2" branch leaves the flow type unchanged.
                AppFlowManager.getInstance().setFlowType(AppFlowManager.FlowType.CardPay);
                intent = new Intent(this.activity, MyPayAddBankActivity.class);
                intent.putExtra("params", this.params);
                intent.putExtra("amount", this.amount);
                startActivity(intent);
            }
        } else {
            AppFlowManager.getInstance().setFlowType(AppFlowManager.FlowType.CardPay);
            intent = new Intent(this.activity, PayPassSettingActivity.class);
            intent.putExtra("params", this.params);
            intent.putExtra("amount", this.amount);
            startActivity(intent);
        }
    }

    /**
     * Each process method stores its processor in payWayProcessor before calling pay, so a later
     * activity result reaches the same processor.
     */
    private void processAccountPay() {
        this.payWayProcessor = new AlipayPayment(this.activity);
        this.payWayProcessor.pay(this.params);
    }

    private void processPosPay() {
        this.payWayProcessor = new IPOSPayment(this.activity, this.posUtils);
        this.payWayProcessor.pay(this.params);
    }

    private void processWalletPay() {
        // Only this way shows the loading dialog, and it takes its processor from
        // WeChatPayment.getInstance instead of creating a new one.
        this.loadingDialog.showDialog();
        this.payWayProcessor = WeChatPayment.getInstance(this.activity);
        this.payWayProcessor.pay(this.params);
    }

    private void processQuickPay() {
        this.payWayProcessor = new BestPayPayment(this.activity);
        this.payWayProcessor.pay(this.params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After recreation, the saved params replace those read from the arguments in onCreate;
        // amount falls back to "0" and partner_no to an empty string when absent.
        if (savedInstanceState != null) {
            this.params = (HashMap) savedInstanceState.getSerializable("params");
            if (this.params != null) {
                this.amount = this.params.get("amount") == null ? "0" : (String) this.params.get("amount");
                this.partnerNo = this.params.get("partner_no") == null ? "" : (String) this.params.get("partner_no");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.debug(this.logTag, "requestCode:" + requestCode + ", resultCode:" + resultCode + ", data:" + data);
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 is handled; other codes reach just the superclass.
        switch (requestCode) {
            case 1000:
                handlePayWayResult(resultCode, data);
            default:
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getActivity();
        this.loadingDialog = new LoadingWidget(this.activity);
        // channelId comes from AppPreferences.getUserId and is sent with the bank-card query.
        this.channelId = AppPreferences.getUserId(this.activity);
        this.posUtils = new IPOSUtils(this.activity);
        this.params = (HashMap) getArguments().getSerializable("params");
        // Without params, amount and partnerNo stay null.
        if (this.params != null) {
            this.amount = this.params.get("amount") == null ? "0" : (String) this.params.get("amount");
            this.partnerNo = this.params.get("partner_no") == null ? "" : (String) this.params.get("partner_no");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, and its support-bank text gets a
        // SupportBankClickListener bound to this fragment.
        View view = inflater.inflate(R.layout.pay_way_list, null);
        ((TextView) view.findViewById(R.id.support_bank_tv)).setOnClickListener(new SupportBankClickListener(this));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.posUtils.onDestroy();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        String payWayTypeCode = ((PayWay) this.payWays.get(position)).getWayCode();
        // Way code "1037" runs the card flow, and "1001", "1002", "1004" and "1006" each start
        // their own processor; any other code is ignored.
        switch (payWayTypeCode) {
            case "1037":
                navigateToSelectedWay();
                break;
            case "1001":
                processAccountPay();
                break;
            case "1002":
                processWalletPay();
                break;
            case "1004":
                processPosPay();
                break;
            case "1006":
                processQuickPay();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadPayWayType();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogUtils.debug(this.logTag, "onSaveInstanceState");
        // Stored before super runs, so the map is in the bundle that onActivityCreated reads after
        // recreation.
        outState.putSerializable("params", this.params);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.bankPayText = getResources().getString(R.string.bank_pay);
    }
}
