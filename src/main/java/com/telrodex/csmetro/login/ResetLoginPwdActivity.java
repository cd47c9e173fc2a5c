/*
 * Asks the server to reset the login password for a phone number. A local length check runs first,
 * and a loading dialog stays up while ResetPwdCallback waits for the answer. The notice dialog and
 * title bar have their own listener objects that receive this activity.
 */
package com.telrodex.csmetro.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseActivity;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.dialog.NoticeDialog;
import com.telrodex.csmetro.gateway.WalletGateway;
import com.telrodex.csmetro.view.TitleBarView;
import com.telrodex.framework.util.AppStateUtil;

/**
 * 找回登录密码：按手机号请求重置，新密码由服务器发送。
 */
public class ResetLoginPwdActivity extends BaseActivity implements View.OnClickListener {

	NoticeDialog messageDialog;
	private EditText phoneEdit;
	private WalletGateway gateway;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_login_pwd);
		BizApplication.getInstance().addActivity(this);
		gateway = new WalletGateway(this);
		messageDialog = new NoticeDialog(this, 1);
		messageDialog.setButtonTexts(getString(R.string.ok), "");
		messageDialog.setButtonListener(new ResetPwdDialogListener(this));
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setTitle(getString(R.string.reset_login_pwd));
		titleBar.setOnTitleBarClickListener(new ResetPwdTitleBarListener(this));
		phoneEdit = (EditText) findViewById(R.id.edt_phone_number);
		findViewById(R.id.btn_submit).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		dismissLoading();
		messageDialog.dismiss();
		super.onDestroy();
		BizApplication.getInstance().removeActivity(this);
	}

	@Override
	public void onClick(View v) {
		// Rapid repeated taps are ignored, so one tap sends at most one reset request.
		if (AppStateUtil.isFastDoubleClick()) {
			return;
		}
		AppStateUtil.hideSoftInput(this, phoneEdit);
		String phone = phoneEdit.getText().toString().trim();
		// Only the length is checked. "1380013800" has 10 characters and is rejected, but any 11
		// characters, digits or not, are sent.
		if (TextUtils.isEmpty(phone) || phone.length() != 11) {
			Toast.makeText(getApplicationContext(), getString(R.string.input_valid_phone_number), Toast.LENGTH_SHORT).show();
		} else {
			showLoading();
			gateway.resetUserLoginPwd(phone, new ResetPwdCallback(this));
		}
	}
}
