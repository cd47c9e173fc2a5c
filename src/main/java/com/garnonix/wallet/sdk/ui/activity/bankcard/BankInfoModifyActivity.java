/*
 * Collects a new card's details, then moves through validation, a confirmation dialog and a status
 * request to the photo upload screen. onCreate fills name and certificate id from the Intent or
 * from stored preferences. The bank button opens BankSelectActivity, and onActivityResult keeps
 * the chosen bank. onClick checks inputs in a fixed order and, if all pass, opens a confirm
 * dialog. submitChanges sends accountName and type through PaymentNavigator.requestWithCallback,
 * after which handleOpened starts PhotoSelectActivity with every field, or handleNotOpened shows a
 * waiting message.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garnonix.wallet.R;
import com.garnonix.wallet.business.payment.PaymentNavigator;
import com.garnonix.wallet.sdk.BaseActionBarActivity;
import com.garnonix.wallet.sdk.widget.AlertDialogHelper;
import com.garnonix.wallet.sdk.widget.ConfirmDialog;
import com.garnonix.wallet.util.AppPreferences;

/**
 * 变更银行卡/银行预留手机：填写新的卡信息，确认后查询变更申请状态，可申请时进入人工审核的照片上传。
 */
public class BankInfoModifyActivity extends BaseActionBarActivity {

	BankInfoModifyActivity self = this;
	/**
	 * Set to the first empty input by the latest failed validation. It is not reset when
	 * validation passes, so it still points at the last failing view.
	 */
	View focusTarget;

	private EditText nameEdit, certIdEdit, cardNoEdit, bankMobileEdit, contactEdit;
	private Button bankButton;
	private String accountName, type, bankCode, bankName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_info_modify);
		showDialogWithBackButton(getString(R.string.title_activity_bank_info_modify));
		nameEdit = (EditText) findViewById(R.id.et_real_name);
		certIdEdit = (EditText) findViewById(R.id.et_cert_id);
		cardNoEdit = (EditText) findViewById(R.id.et_card_no);
		bankMobileEdit = (EditText) findViewById(R.id.et_bank_mobile);
		contactEdit = (EditText) findViewById(R.id.et_contact);
		bankButton = (Button) findViewById(R.id.btn_bank);
		bankButton.setOnClickListener(this);
		findViewById(R.id.btn_next).setOnClickListener(this);

		accountName = AppPreferences.getAccountName(self);
		Intent intent = getIntent();
		String realName = intent.getStringExtra("extra_real_name_key");
		String certId = intent.getStringExtra("extra_cert_id_key");
		type = intent.getStringExtra("extra_manual_handling_apply_type_key");
		// An Intent extra wins over the stored value; the preference fills the field only when the
		// extra is absent.
		nameEdit.setText(realName != null ? realName : AppPreferences.getRealName(self));
		certIdEdit.setText(certId != null ? certId : AppPreferences.getAuthCertId(self, accountName));
		// Without the extra, type becomes "1", and that value goes unchanged to the status request
		// and to PhotoSelectActivity.
		if (type == null) {
			type = "1";
		}
		// Restores the bank choice after recreation. The text fields need no handling here because
		// EditText views with ids keep their own text.
		if (savedInstanceState != null) {
			bankCode = savedInstanceState.getString("bankCode");
			bankName = savedInstanceState.getString("bankName");
			bankButton.setText(bankName);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Matches on result code 10, not the request code, and needs data; any other result keeps
		// the bank chosen before.
		if (10 == resultCode && data != null) {
			bankName = data.getStringExtra("bankName");
			bankCode = data.getStringExtra("bankCode");
			bankButton.setText(bankName);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.btn_bank) {
			startActivityForResult(new Intent(self, BankSelectActivity.class), 10);
		} else if (id == R.id.btn_next) {
			// 0 means every required input is filled. Checks stop at the first empty one, so with
			// both name and card number empty only the name message shows. The contact field is
			// never checked.
			int error = 0;
			if (TextUtils.isEmpty(text(nameEdit))) {
				error = R.string.abc_holder_name_is_null;
				focusTarget = nameEdit;
			} else if (TextUtils.isEmpty(text(certIdEdit))) {
				error = R.string.abc_holder_id_card_is_null;
				focusTarget = certIdEdit;
			} else if (TextUtils.isEmpty(bankCode)) {
				error = R.string.abc_bank_is_null;
				focusTarget = bankButton;
			} else if (TextUtils.isEmpty(text(cardNoEdit))) {
				error = R.string.abc_card_no_input_hint;
				focusTarget = cardNoEdit;
			} else if (TextUtils.isEmpty(text(bankMobileEdit))) {
				error = R.string.abc_phone_input_hint;
				focusTarget = bankMobileEdit;
			}
			AlertDialogHelper helper = new AlertDialogHelper(self);
			if (error != 0) {
				helper.showMessage(getString(error), new FocusOnDismissListener(this));
			} else {
				helper.showTwoButtonDialog("", getString(R.string.bank_info_modify_confirm),
						getString(R.string.button_submit), getString(R.string.button_cancel),
						new BankInfoModifyConfirmListener(this), new DismissDialogListener(this), true);
			}
		}
	}

	private static String text(EditText edit) {
		// Trimming makes an input of only spaces count as empty.
		return edit.getText().toString().trim();
	}

	/**
	 * 先查询是否已有待审核的变更申请
	 */
	final void submitChanges() {
		PaymentNavigator.requestWithCallback(self, accountName, type, new BankInfoModifyCallback(this));
	}

	final void handleOpened() {
		Intent intent = new Intent(self, PhotoSelectActivity.class);
		intent.putExtra("realName", text(nameEdit));
		intent.putExtra("certId", text(certIdEdit));
		intent.putExtra("type", type);
		intent.putExtra("bankCode", bankCode);
		intent.putExtra("bankName", bankName);
		intent.putExtra("bankMobile", text(bankMobileEdit));
		// The card number also loses inner spaces, so "6222 0212" is sent as "62220212"; the other
		// fields are only trimmed.
		intent.putExtra("cardNo", text(cardNoEdit).replaceAll(" ", ""));
		intent.putExtra("contact", text(contactEdit));
		startActivity(intent);
	}

	final void handleNotOpened() {
		new ConfirmDialog(self).showMessage(getString(R.string.bankcard_find_auth_apply_waiting),
				getString(R.string.btn_change_mobile_cancel), null);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("bankCode", bankCode);
		outState.putString("bankName", bankName);
		super.onSaveInstanceState(outState);
	}
}
