/*
 * Lets the user move the account login from the old mobile number to the current device account
 * name. To do so it collects the old mobile, the old password and, for type "card_not_found" only,
 * the old bank card number. onCreate inflates the layout, then findViews binds the widgets, then
 * initData loads the old account details and fills the tips, info and warning texts. Tapping next
 * runs submitForm, which checks the inputs in order and sends one
 * BankCardApi.updateAccountNameByOldName request answered through AuthInfoLoadHandler. handleError
 * turns each failure kind into a dialog or toast. onSaveInstanceState and initData must use the
 * same bundle keys.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garnonix.wallet.AppResources;
import com.garnonix.wallet.business.BankCardApi;
import com.garnonix.wallet.business.handler.BaseJsonResponseHandler;
import com.garnonix.wallet.business.handler.exception.ErrorCodeException;
import com.garnonix.wallet.business.handler.exception.HttpErrorException;
import com.garnonix.wallet.business.handler.exception.WrappedException;
import com.garnonix.wallet.sdk.BaseActionBarActivity;
import com.garnonix.wallet.sdk.widget.AlertDialogHelper;
import com.garnonix.wallet.sdk.widget.LoadingWidget;
import com.garnonix.wallet.util.AppPreferences;
import com.garnonix.wallet.util.LogUtils;
import com.garnonix.wallet.util.secure.masking.MaskUtils;

/**
 * 找回授权信息页面
 */
public class FindAuthInfoActivity extends BaseActionBarActivity {

	static final String TAG = FindAuthInfoActivity.class.getSimpleName();

	/**
	 * Alias of this, passed as the Context or Activity to the loading widget, the response handler
	 * and the API call.
	 */
	FindAuthInfoActivity self = this;

	/**
	 * Built during field initialisation with this activity; submitForm shows it just before the
	 * request, and nothing in this class hides it.
	 */
	LoadingWidget loadingDialog = new LoadingWidget(self);
	// 原授权信息
	String oldMobile;

	/**
	 * Old binding details filled by initData. Each one is saved and restored under a bundle key
	 * equal to its field name.
	 */
	String oldUserId;
	String oldCertId;
	String oldBankName;
	String oldRealName;
	String oldBankNo;
	String oldBindFlag;
	/**
	 * The values this class tests for are "account_unbind", "all_match" and "card_not_found".
	 */
	String type; // 账户信息审核类型
	/**
	 * Read from AppPreferences.getAccountName on every initData and never put in the bundle.
	 */
	String deviceId;
	private String newBankNo; // 需要绑定的新银行卡号

	private String newBankName;

	private String newBankCode;

	private String newBankMobile;

	private EditText oldMobileInput;
	private EditText oldBankNoInput;
	private EditText oldPasswordInput;
	private TextView tipsView;
	private TextView infoView;
	private TextView warnView;
	private Button nextButton;
	private RelativeLayout oldBankNoLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// findViews must run after setContentView and before initData, because initData writes
		// straight into the bound text views and layout.
		setContentView(AppResources.LayoutRes.activity_find_auth);

		showDialogWithBackButton(getString(AppResources.StringRes.title_activity_to_find_auth));

		findViews();

		initData(savedInstanceState);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// These keys must match the ones initData reads. deviceId is left out because initData
		// reads it again from preferences.
		outState.putString("oldMobile", oldMobile);
		outState.putString("oldUserId", oldUserId);
		outState.putString("oldCertId", oldCertId);
		outState.putString("oldBankName", oldBankName);
		outState.putString("oldRealName", oldRealName);
		outState.putString("oldBankNo", oldBankNo);
		outState.putString("oldBindFlag", oldBindFlag);
		outState.putString("type", type);
		outState.putString("newBankNo", newBankNo);
		outState.putString("newBankName", newBankName);
		outState.putString("newBankCode", newBankCode);
		outState.putString("newBankMobile", newBankMobile);
		super.onSaveInstanceState(outState);
	}

	private void initData(Bundle savedInstanceState) {

		// Read before the branch so that both the restore path and the first-launch path have it.
		deviceId = AppPreferences.getAccountName(self);

		// Saved state wins over the intent extras, so values survive when the activity is
		// recreated. On first launch every field comes from the extras, and any missing extra is
		// null.
		if (savedInstanceState != null) {
			oldMobile = savedInstanceState.getString("oldMobile");
			oldUserId = savedInstanceState.getString("oldUserId");
			oldCertId = savedInstanceState.getString("oldCertId");
			oldBankName = savedInstanceState.getString("oldBankName");
			oldRealName = savedInstanceState.getString("oldRealName");
			oldBankNo = savedInstanceState.getString("oldBankNo");
			oldBindFlag = savedInstanceState.getString("oldBindFlag");
			type = savedInstanceState.getString("type");
			newBankNo = savedInstanceState.getString("newBankNo");
			newBankName = savedInstanceState.getString("newBankName");
			newBankCode = savedInstanceState.getString("newBankCode");
			newBankMobile = savedInstanceState.getString("newBankMobile");

		} else {

			oldMobile = getIntent().getStringExtra("oldMobile");
			oldUserId = getIntent().getStringExtra("oldUserId");
			oldCertId = getIntent().getStringExtra("oldCertId");
			oldBankName = getIntent().getStringExtra("oldBankName");
			oldRealName = getIntent().getStringExtra("oldRealName");
			oldBankNo = getIntent().getStringExtra("oldBankNo");
			oldBindFlag = getIntent().getStringExtra("oldBindFlag");
			type = getIntent().getStringExtra("type");
			newBankNo = getIntent().getStringExtra("newBankNo");
			newBankName = getIntent().getStringExtra("newBankName");
			newBankCode = getIntent().getStringExtra("newBankCode");
			newBankMobile = getIntent().getStringExtra("newBankMobile");
		}

		// 更改手机时根据审核失败类型显示对应仍需要的信息
		String tips = String.format(getString(AppResources.StringRes.bankcard_find_auth_tips), MaskUtils.mask(oldMobile));
		tipsView.setText(tips);

		// Stays empty for "account_unbind", so the info text then shows only the name and the
		// masked certificate id. The fourth format argument is passed as "", while
		// MobileChangeSuccessActivity puts its login hint in that slot.
		String bankInfo="";
		if (!"account_unbind".equals(type)) {
			bankInfo = String.format(getString(AppResources.StringRes.bankcard_find_auth_info_bank),
					oldBankName, MaskUtils.lastFourDigits(oldBankNo));
		}
		String info = String.format(getString(AppResources.StringRes.bankcard_find_auth_info), oldRealName,
				MaskUtils.maskMiddle(oldCertId), bankInfo,"");
		infoView.setText(info);

		// The warning shows the masked device account name next to the masked old mobile number.
		String warn = String.format(getString(AppResources.StringRes.bankcard_find_auth_warn),
				MaskUtils.mask(deviceId),MaskUtils.mask(oldMobile));
		warnView.setText(warn);

		// Only "all_match" hides the old-card row and only "card_not_found" shows it. Any other
		// type leaves the row's visibility as set in the layout.
		if ("all_match".equals(type)) {
			// 身份证和银行卡号都比对成功
			oldBankNoLayout.setVisibility(View.GONE);
		} else if ("card_not_found".equals(type)) {
			// 未找到卡号，需要输入原卡号
			oldBankNoLayout.setVisibility(View.VISIBLE);
		}

	}

	private void findViews() {
		oldBankNoLayout = (RelativeLayout) findViewById(AppResources.IdRes.layout_old_bankNo);
		oldMobileInput = (EditText) findViewById(AppResources.IdRes.et_old_mobile);
		oldBankNoInput = (EditText) findViewById(AppResources.IdRes.et_old_bankNo);
		oldPasswordInput = (EditText) findViewById(AppResources.IdRes.et_old_password);
		tipsView = (TextView) findViewById(AppResources.IdRes.tv_tips);
		infoView = (TextView) findViewById(AppResources.IdRes.tv_info);
		warnView = (TextView) findViewById(AppResources.IdRes.tv_warn);
		nextButton = (Button) findViewById(AppResources.IdRes.btn_next);
		// The activity itself is the listener, and onClick dispatches on the view id.
		nextButton.setOnClickListener(this);

	}

	/**
	 * Checks run in a fixed order: mobile, then card number (only for "card_not_found"), then
	 * password. The first empty field gets a hint toast and focus, and the method returns without
	 * sending anything.
	 */
	private void submitForm() {
		String mobile = oldMobileInput.getText().toString();
		// Stays "" unless type is "card_not_found", so every other type sends an empty card number
		// to the API.
		String bankCardNo = "";
		String password = oldPasswordInput.getText().toString();
		if (TextUtils.isEmpty(mobile)) {
			showToast(AppResources.StringRes.bankcard_find_auth_oldmobile_input_hint);
			oldMobileInput.requestFocus();
			return;
		} else if ("card_not_found".equals(type)) {
			bankCardNo = oldBankNoInput.getText().toString();
			if (TextUtils.isEmpty(bankCardNo)) {
				showToast(AppResources.StringRes.bankcard_find_auth_oldcard_input_hint);
				oldBankNoInput.requestFocus();
				return;
			}
			// Trims the number, then removes every space (char 32), so "1234 5678 " becomes
			// "12345678".
			bankCardNo = bankCardNo.trim().replaceAll(String.valueOf((char) 32), "");
		}

		if (TextUtils.isEmpty(password)) {
			showToast(AppResources.StringRes.bankcard_find_auth_oldpassword_input_hint);
			oldPasswordInput.requestFocus();
			return;
		} else {
			// Arguments to the API, in order: the old mobile from the extras, the typed password,
			// the old user id, the device account name, the typed card number, the stored old card
			// number and the typed mobile.
			AuthInfoLoadHandler oHandler = new AuthInfoLoadHandler(self);
			BaseJsonResponseHandler handler = new BaseJsonResponseHandler(oHandler);
			loadingDialog.showDialog();
			BankCardApi.updateAccountNameByOldName(self, oldMobile, password, oldUserId, deviceId, bankCardNo, oldBankNo, mobile,
					handler);

		}
	}

	/**
	 * A null exception does nothing. Error codes 2 and 13 open a confirm dialog whose buttons go
	 * to ModifyBankInfoDialogListener, and any other code toasts the server message.
	 * WrappedException gives a network-error toast and HttpErrorException a server-response toast.
	 * Anything else is logged under TAG and gives a system-error toast.
	 */
	public void handleError(Throwable exception, Activity activity) {
		if (exception != null) {
			if (exception instanceof ErrorCodeException) {
				final ErrorCodeException exp = (ErrorCodeException) exception;
				int code = exp.getCode();
				String msg = exp.getErrorMessage();
				if (code == 2 || code == 13) {
					// 原卡信息输入错误
					AlertDialogHelper helper = new AlertDialogHelper(activity);
					helper.showConfirmDialog(activity.getString(AppResources.StringRes.bankcard_find_auth_input_error_tips),
							activity.getString(AppResources.StringRes.btn_change_mobile_upload),
							activity.getString(AppResources.StringRes.btn_change_mobile_cancel),
							new ModifyBankInfoDialogListener(this));
				} else {
					Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
				}
			} else if (exception instanceof WrappedException) {
				Toast.makeText(activity, activity.getResources().getString(AppResources.StringRes.tips_net_error),
						Toast.LENGTH_LONG).show();
			} else if (exception instanceof HttpErrorException) {
				Toast.makeText(activity, activity.getResources().getString(AppResources.StringRes.tips_server_response_error),
						Toast.LENGTH_LONG).show();
			} else {
				LogUtils.error(TAG, exception.getMessage());
				Toast.makeText(activity, activity.getResources().getString(AppResources.StringRes.tips_sys_error), Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == AppResources.IdRes.btn_next) {
			// The button is disabled only while submitForm runs and is enabled again as soon as it
			// returns, whether validation failed or the request was sent.
			nextButton.setEnabled(false);
			submitForm();
			nextButton.setEnabled(true);
		}
	}

}
