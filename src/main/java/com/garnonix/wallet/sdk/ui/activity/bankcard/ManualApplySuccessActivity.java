/*
 * Result page after a manual application is submitted. Its one button goes back to the entry page
 * stored in the AppFlowManager singleton, or to MyWalletMainActivity when none is stored, clearing
 * the activities above that page.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.garnonix.wallet.AppResources;
import com.garnonix.wallet.sdk.BaseActionBarActivity;
import com.garnonix.wallet.sdk.bean.AppFlowManager;
import com.garnonix.wallet.sdk.ui.activity.mywallet.MyWalletMainActivity;

/**
 * 提交申请结果页面
 */
public class ManualApplySuccessActivity extends BaseActionBarActivity {

	Button knownButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.activity_manual_apply_success);
		showMessageDialog(getString(AppResources.StringRes.title_activity_manual_apply_success));
		findViews();
	}

	private void findViews() {
		knownButton = (Button) findViewById(AppResources.IdRes.btn_known);
		knownButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == AppResources.IdRes.btn_known) {
			// 查看上一入口, 返回上一页面
			Class<?> enterPage = AppFlowManager.getInstance().getEntryPage();
			Intent it = new Intent(this, enterPage == null ? MyWalletMainActivity.class : enterPage);
			it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(it);
			// Reset after use so a later flow doesn't return to this stale entry page.
			AppFlowManager.getInstance().setEntryPage(null);
		}
	}

	
}
