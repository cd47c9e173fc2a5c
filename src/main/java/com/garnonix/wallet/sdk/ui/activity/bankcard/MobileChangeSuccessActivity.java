/*
 * Result page after a mobile change. It shows the masked new mobile, the real name, the masked
 * certificate id, the bank name with the card's last four digits (left out for "account_unbind")
 * and a login hint naming the new account. Values come from the saved bundle or the intent extras
 * under matching keys. "Known" returns to MyWalletMainActivity with the activities above it
 * cleared, and the other button opens BankInfoModifyActivity.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garnonix.wallet.AppResources;
import com.garnonix.wallet.sdk.BaseActionBarActivity;
import com.garnonix.wallet.sdk.ui.activity.mywallet.MyWalletMainActivity;
import com.garnonix.wallet.util.secure.masking.MaskUtils;

/**
 * 变更结果页面，直接返回主页面不需要回退上一页面
 */
public class MobileChangeSuccessActivity extends BaseActionBarActivity {
	private MobileChangeSuccessActivity self = this;
	Button knownButton;
	Button changeMobileButton;
	private TextView tipsView;
	private TextView infoView;
	private String newMobile;
	private String certId;
	private String bankName;
	private String realName;
	private String bankNo;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Reuses the find-auth success layout. findViews needs tv_tips, tv_info,
		// btn_to_change_bank_mobile and btn_known to be present in it.
		setContentView(AppResources.LayoutRes.activity_find_auth_success);

		showDialogWithBackButton(getString(AppResources.StringRes.title_activity_find_auth_success));

		findViews();

		initData(savedInstanceState);
	}

	private void initData(Bundle savedInstanceState) {
		// Saved state wins over the extras, and any missing key leaves its field null.
		if (savedInstanceState != null) {
			newMobile = savedInstanceState.getString("newMobile");
			certId = savedInstanceState.getString("certId");
			bankName = savedInstanceState.getString("bankName");
			realName = savedInstanceState.getString("realName");
			bankNo= savedInstanceState.getString("bankNo");
			type= savedInstanceState.getString("type");
			
		} else {

			newMobile = getIntent().getStringExtra("newMobile");
			certId = getIntent().getStringExtra("certId");
			bankName = getIntent().getStringExtra("bankName");
			realName = getIntent().getStringExtra("realName");
			bankNo= getIntent().getStringExtra("bankNo");
			type= getIntent().getStringExtra("type");

		}

		// 更改手机时根据审核失败类型显示对应仍需要的信息
		String tips = String.format(getString(AppResources.StringRes.bankcard_find_auth_success_tips), MaskUtils.mask(newMobile));
		tipsView.setText(tips);

		String bankInfo="";
		// Same rule as FindAuthInfoActivity: for "account_unbind" the bank line is empty.
		if (!"account_unbind".equals(type)) {
			bankInfo = String.format(getString(AppResources.StringRes.bankcard_find_auth_info_bank),
					bankName, MaskUtils.lastFourDigits(bankNo));
		}
		// getString with a format argument already puts the masked new mobile into the hint. The
		// result fills the fourth slot of the shared info string.
		String loginTip = String.format(getString(AppResources.StringRes.bankcard_find_auth_success_tips_login_account,MaskUtils.mask(newMobile)));
		String info = String.format(getString(AppResources.StringRes.bankcard_find_auth_info), realName,
				MaskUtils.maskMiddle(certId), bankInfo,loginTip);
		infoView.setText(info);
		
	}

	private void findViews() {
		tipsView = (TextView) findViewById(AppResources.IdRes.tv_tips);
		infoView = (TextView) findViewById(AppResources.IdRes.tv_info);
		changeMobileButton = (Button) findViewById(AppResources.IdRes.btn_to_change_bank_mobile);
		changeMobileButton.setOnClickListener(this);
		knownButton = (Button) findViewById(AppResources.IdRes.btn_known);
		knownButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == AppResources.IdRes.btn_known) {
			// 确认直接返回主页面
			Intent it = new Intent(self, MyWalletMainActivity.class);
			// CLEAR_TOP finishes every activity above an existing MyWalletMainActivity, this one
			// included.
			it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(it);
		} else if (id == AppResources.IdRes.btn_to_change_bank_mobile) {
			// 继续变更手机返回
			Intent it = new Intent(self, BankInfoModifyActivity.class);
			// Started with no flags, so the modify page is pushed on top and back returns here.
			startActivity(it);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// These keys mirror the ones initData reads.
		outState.putString("newMobile", newMobile);
		outState.putString("certId", certId);
		outState.putString("bankName", bankName);
		outState.putString("realName", realName);
		outState.putString("bankNo", bankNo);
		outState.putString("type", type);
		super.onSaveInstanceState(outState);
	}

}
