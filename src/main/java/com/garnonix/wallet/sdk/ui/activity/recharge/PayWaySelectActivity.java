/*
 * Shows the masked account name and the amount to pay, then hosts SelectPayWayFragment and hands
 * it the params map and the order amount. params comes from the saved bundle on recreation and
 * from the intent otherwise, and it is saved again in onSaveInstanceState. A loading dialog is
 * shown in onCreate and is closed only through dismissLoading. Activity results are forwarded by
 * hand to the fragment found under the tag "payWayFragmentTag".
 */
package com.garnonix.wallet.sdk.ui.activity.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.garnonix.wallet.R;
import com.garnonix.wallet.sdk.BaseActionBarActivity;
import com.garnonix.wallet.sdk.widget.LoadingWidget;
import com.garnonix.wallet.util.AppPreferences;
import com.garnonix.wallet.util.FormatUtils;
import com.garnonix.wallet.util.LogUtils;
import com.garnonix.wallet.util.secure.masking.MaskUtils;

import java.util.HashMap;

public class PayWaySelectActivity extends BaseActionBarActivity {
    private TextView moneyView;
    private FragmentManager fragmentManager;
    /**
     * Begun in onCreate and committed once in setupPayWay, because a transaction cannot be
     * committed twice.
     */
    private FragmentTransaction fragmentTransaction;
    private TextView accountNameView;
    private Activity activity = this;
    private String amount;
    private HashMap params;
    private LoadingWidget loadingDialog = new LoadingWidget(activity);
    private String accountNo;
    private String displayAmount;


    private void setupPayWay(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            params = (HashMap) savedInstanceState.getSerializable("params");

        } else {
            Intent intent = getIntent();
            params = (HashMap) intent.getSerializableExtra("params");

        }
        if (params != null) {
            // amount keeps the order amount for the fragment, while a valid actualAmount replaces
            // it for display only: amount "100" with actualAmount "80" shows 80 and still passes
            // "100".
            String actualAmount = amount = params.get("amount") == null ? "0" : (String) params.get("amount");
            if (FormatUtils.isValidString((String) params.get("actualAmount"))) {
                actualAmount = (String) params.get("actualAmount");
            }

            displayAmount = FormatUtils.formatMoney(activity, actualAmount);
        }

        // Read whether or not params exists; with no params, the money view gets a null
        // displayAmount and the fragment gets a null amount.
        accountNo = AppPreferences.getAccountName(activity);

        String accountInfo = String.format(getResources().getString(R.string.pay_account_info), MaskUtils.mask(accountNo));
        accountNameView.setText(accountInfo);
        moneyView.setText(displayAmount);


        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        bundle.putString("amount", amount);

        SelectPayWayFragment selectPayWayFragment = new SelectPayWayFragment();
        selectPayWayFragment.setArguments(bundle);

        // This tag must match the one that onActivityResult looks up.
        fragmentTransaction.replace(R.id.fragment, selectPayWayFragment, "payWayFragmentTag");
        fragmentTransaction.commit();
    }

    private void initViews() {
        moneyView = (TextView) findViewById(R.id.money);
        accountNameView = (TextView) findViewById(R.id.account_name);
    }

    /**
     * Nothing in this class calls it, so the dialog shown in onCreate stays up until it is called.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isDialogShowing()) {
            loadingDialog.closeDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.debug("PayWaySelectActivity",
                "onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode + ", intent=" + data);
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result on so the fragment that started the request receives it.
        fragmentManager.findFragmentByTag("payWayFragmentTag").onActivityResult(requestCode, resultCode, data);
    }

    //###############################
    //    Activity life cycle
    //###############################
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_way_select);
        showDialogWithBackButton(getResources().getString(R.string.garnonix));
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        initViews();
        loadingDialog.showDialog();
        // Needs initViews first, because it writes to the money and account views.
        setupPayWay(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("params", params);
        super.onSaveInstanceState(outState);
        LogUtils.error("PayWaySelectActivity", "onSaveInstanceState");
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // keep only the low 16 bits of the request code
        if (requestCode > 65535) {
            // For example, 65541 (0x10005) becomes 5 and 65535 passes as is; negative codes are
            // never masked.
            super.startActivityForResult(intent, requestCode & 0xFFFF);
        } else {
            super.startActivityForResult(intent, requestCode);

        }
    }
}
