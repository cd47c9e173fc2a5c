/*
 * Pay confirmation screen for an account without a bound card. It shows account, subject and
 * amount above a SelectPayWayFragment, which receives the order map and the amount. On each resume
 * the locally cached bind flag decides the balance text: a fixed notice for "0", or a live
 * position query through NotBindBalanceHandler for "2". Activity results are forwarded to the
 * fragment, and request codes are cut to 16 bits before any launch.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge.payconfirm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnonix.wallet.AppResources;
import com.garnonix.wallet.business.AccountApi;
import com.garnonix.wallet.business.handler.BaseJsonResponseHandler;
import com.garnonix.wallet.sdk.BaseActionBarActivity;
import com.garnonix.wallet.sdk.PayResponse;
import com.garnonix.wallet.sdk.ui.activity.recharge.SelectPayWayFragment;
import com.garnonix.wallet.sdk.widget.LoadingWidget;
import com.garnonix.wallet.sdk.widget.PayConfirmOrderInfo;
import com.garnonix.wallet.util.AppPreferences;
import com.garnonix.wallet.util.FormatUtils;
import com.garnonix.wallet.util.LogUtils;
import com.garnonix.wallet.util.secure.masking.MaskUtils;

import java.util.HashMap;

/**
 * Pay confirmation screen when no card is bound.
 */
public class PCGarnoNixNotBindCardActivity extends BaseActionBarActivity {

	
	PayConfirmOrderInfo orderInfoView;
	private TextView knowMoreText;
	private ImageView imageOne;
	private ImageView imageTwo;

	/**
	 * 缓存在本地的是否绑定状态
	 */
	private String bindStatus = null;
	private PayConfirmPresenter payHelper ;


	private FragmentManager fragmentManager;
	private Fragment payWayFragment;

	Activity activity = this;
	LoadingWidget loadingDialog = new LoadingWidget(activity);
 
	private String logTag = PCGarnoNixNotBindCardActivity.class.getSimpleName();
	
	private String userToken;
	private String accountNo;
	private HashMap params;
	private String amount;

	
	/**
	 * Package-private so that NotBindBalanceHandler can rebuild the order info line.
	 */
	String accountInfo;
	String subject;
    String displayAmount;
    /**
     * Balance text: the garnonix_not_open string after initParams, replaced by the queried
     * holdingMoney when a position query succeeds.
     */
    String displayNotice;
	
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
			// Uses "actualAmount" if FormatUtils.isValidString accepts it, else "amount". It is
			// kept only long enough to format displayAmount.
			String actualAmount = !FormatUtils.isValidString((String) params.get("actualAmount"))
                    ? amount : ((String) params.get("actualAmount"));

            displayAmount = FormatUtils.formatMoney(activity, actualAmount);
		}

		// Nothing shown here closes this dialog; only a finished balance query or hideLoading
		// does.
		if (!loadingDialog.isDialogShowing()) {
			loadingDialog.showDialog();
		}
        Bundle arguments = new Bundle();
		arguments.putSerializable("params", params);
        arguments.putString("amount", amount);
		payWayFragment = new SelectPayWayFragment();
        payWayFragment.setArguments(arguments);
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction fTran = fragmentManager.beginTransaction();
		// onActivityResult uses this tag to find the fragment again. replace leaves a single
		// fragment in the container.
		fTran.replace(AppResources.IdRes.fragment_container, payWayFragment, "payWayFragmentTag");
		
		fTran.commit();
		
		accountInfo = String.format(getResources().getString(AppResources.StringRes.pay_account_info),
                MaskUtils.mask(accountNo));

        // This is the text shown on resume when the cached flag is "0".
        displayNotice = getString(AppResources.StringRes.garnonix_not_open);

	}

	private void queryHoldingMoney() {
		if (!loadingDialog.isDialogShowing()) {
			loadingDialog.showDialog();
		}

		BaseJsonResponseHandler responseHandler
                = new BaseJsonResponseHandler(new NotBindBalanceHandler(this));
		AccountApi.getMyPosition(activity, userToken, "1", "2", responseHandler);
	}

	
	private void bindViews( ) {

		orderInfoView = (PayConfirmOrderInfo) findViewById(AppResources.IdRes.all_info);
		knowMoreText = (TextView) findViewById(AppResources.IdRes.know_more_txt);
		imageOne = (ImageView) findViewById(AppResources.IdRes.image_one);
		imageTwo = (ImageView) findViewById(AppResources.IdRes.image_two);


	}

	/**
	 * Null-safe; closes the shared loading dialog only if it is showing.
	 */
	public void hideLoading() {
		if (loadingDialog != null && loadingDialog.isDialogShowing()) {
			loadingDialog.closeDialog();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.debug(logTag, "onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode
                + ", intent=" + data);

        // Forwards every result to the fragment found by the tag set in initParams.
        fragmentManager.findFragmentByTag("payWayFragmentTag")
                .onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		// Records a cancelled result before handing off through PayConfirmPresenter and finishing.
		PayResponse.lastResult = PayResponse.cancelledResult();
		PayConfirmPresenter.startPayConfirmActivity(activity);
		super.onBackPressed();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(AppResources.LayoutRes.activity_pc_garnonix_not_open);
		showDialogWithBackButton(getResources().getString(AppResources.StringRes.title_activity_pay_confirm));

		userToken = AppPreferences.getUserId(activity);
		accountNo = AppPreferences.getAccountName(activity);
		bindViews();
		// initParams needs accountNo for accountInfo, so the preference reads come first.
		initParams(savedInstanceState);
		payHelper = new PayConfirmPresenter(activity);
	}

	@Override
	protected void onResume() {
		super.onResume();
        // Runs on every resume, before the bind flag is read.
        payHelper.loadConfirmInfo(knowMoreText, imageOne, imageTwo, true);

		// The flag is cached per account in AppPreferences. Values other than "0" and "2" leave
		// the order info as it was.
		bindStatus = AppPreferences.getBindFlag(activity, accountNo);

        if("0".equals(bindStatus)) {
			orderInfoView.setOrderInfo(accountInfo,
                    subject, displayAmount, displayNotice);

        } else if ("2".equals(bindStatus)) {

			// The balance text starts empty, and NotBindBalanceHandler fills it in when the query
			// answers.
			orderInfoView.setOrderInfo(accountInfo, subject, displayAmount, "");
			queryHoldingMoney(); // 实时查询余额
			
		}
		
	}

	

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("params", params);
		super.onSaveInstanceState(outState);
	}

	@Override  
    public void startActivityForResult(Intent intent, int requestCode) {  
        // Keeps only the lower 16 bits, which the support FragmentActivity requires of request
        // codes: 0x10005 becomes 0x0005. Negative codes pass through unchanged.
        if (requestCode > 0xffff) {  
        	requestCode &= 0xffff;
        }   
        super.startActivityForResult(intent, requestCode);  
    }  

}
