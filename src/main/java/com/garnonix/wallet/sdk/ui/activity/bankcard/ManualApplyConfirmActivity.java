/*
 * Confirmation step of the manual card-binding application. It shows the collected details and
 * today's date in one formatted text, with previews of the ID photo and card photo decoded from
 * their file paths. The data comes from the saved bundle when present, otherwise from the intent
 * extras. Submit sends every field, including both photo paths, to
 * BankCardApi.saveMobileBankcardInfo through ManualApplyHandler. Modify goes back to
 * BankInfoModifyActivity carrying the name, certificate id and type.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnonix.wallet.AppResources;
import com.garnonix.wallet.business.BankCardApi;
import com.garnonix.wallet.business.handler.BaseJsonResponseHandler;
import com.garnonix.wallet.sdk.BaseActionBarActivity;
import com.garnonix.wallet.sdk.widget.LoadingWidget;
import com.garnonix.wallet.util.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 手动套卡-套卡自申请页面,（旧卡）
 */
public class ManualApplyConfirmActivity extends BaseActionBarActivity {

	ManualApplyConfirmActivity self = this;

	LoadingWidget loadingDialog = new LoadingWidget(self);
	private TextView infoView;
	private ImageView certIdPreview;
	private ImageView cardPreview;
	private Button modifyButton;
	Button submitButton;
	private String realName;
	private String certId;
	private String bankName;
	private String bankCode;
	private String cardNo;
	
	private String bankMobile;
	private String contact;
	private String cardPhotoPath;
	private String certIdPhotoPath;
	private String userId;
	/**
	 * userId and deviceId are read again from AppPreferences on each initData and are not written
	 * to the bundle.
	 */
	private String deviceId;
		String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(AppResources.LayoutRes.activity_manual_apply_confirm);

		showDialogWithBackButton(getString(AppResources.StringRes.title_activity_manual_apply_confirm));

		findViews();
		initData(savedInstanceState);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// These keys must match the ones initData reads. userId and deviceId are left out because
		// they are reread.
		outState.putString("realName", realName);
		outState.putString("certId", certId);
		outState.putString("type", type);
		outState.putString("bankCode", bankCode);
		outState.putString("bankName", bankName);
		outState.putString("bankMobile", bankMobile);
		outState.putString("cardNo", cardNo);
		outState.putString("contact", contact);
		outState.putString("cardPhotoPath", cardPhotoPath);
		outState.putString("certIdPhotoPath", certIdPhotoPath);
		super.onSaveInstanceState(outState);
	}

	private void initData(Bundle savedInstanceState) {
		userId = AppPreferences.getUserId(self);
		deviceId = AppPreferences.getAccountName(self);

		if (savedInstanceState != null) {
			realName = savedInstanceState.getString("realName");
			certId = savedInstanceState.getString("certId");
			
			type = savedInstanceState.getString("type");
			bankCode = savedInstanceState.getString("bankCode");
			bankName = savedInstanceState.getString("bankName");
			bankMobile = savedInstanceState.getString("bankMobile");
			cardNo = savedInstanceState.getString("cardNo");
			contact = savedInstanceState.getString("contact");
			cardPhotoPath = savedInstanceState.getString("cardPhotoPath");
			certIdPhotoPath = savedInstanceState.getString("certIdPhotoPath");
		} else {

			realName = getIntent().getStringExtra("realName");
			certId = getIntent().getStringExtra("certId");
			type = getIntent().getStringExtra("type");
			bankCode = getIntent().getStringExtra("bankCode");
			bankName = getIntent().getStringExtra("bankName");
			bankMobile = getIntent().getStringExtra("bankMobile");
			cardNo = getIntent().getStringExtra("cardNo");
			contact = getIntent().getStringExtra("contact");
			cardPhotoPath = getIntent().getStringExtra("cardPhotoPath");
			certIdPhotoPath = getIntent().getStringExtra("certIdPhotoPath");
		}
		
		// Month and day are zero-padded and use the default locale. The date is taken on every
		// initData, so a recreated page shows the date of recreation.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日" );
		String date = sdf.format(new Date());
		// The argument order (name, bank, card number, bank mobile, device account name, contact,
		// date) must match the placeholders in the confirm_info string resource.
		String confirmInfo=String.format(
				getString(AppResources.StringRes.bankcard_manual_apply_confirm_info),
				realName,
				bankName,
				cardNo,
				bankMobile,
				deviceId,
				contact,
				date
				);
		infoView.setText(confirmInfo);
		// BitmapFactory.decodeFile returns null when the path is null or can't be decoded, and
		// setImageBitmap(null) then leaves the preview empty. The file is decoded at full size.
		certIdPreview.setImageBitmap(BitmapFactory.decodeFile(certIdPhotoPath));
		cardPreview.setImageBitmap(BitmapFactory.decodeFile(cardPhotoPath));
	}

	private void findViews() {

		infoView = (TextView) findViewById(AppResources.IdRes.tv_confirm);
		certIdPreview = (ImageView) findViewById(AppResources.IdRes.iv_certId_prev);
		cardPreview = (ImageView) findViewById(AppResources.IdRes.iv_card_prev);
		
		modifyButton = (Button) findViewById(AppResources.IdRes.btn_modify);
		modifyButton.setOnClickListener(this);
		submitButton = (Button) findViewById(AppResources.IdRes.btn_submit);
		submitButton.setOnClickListener(this);

	}

	private void submitApplication() {
		// ManualApplyHandler receives this activity, and BaseJsonResponseHandler wraps it as the
		// callback given to the API.
		ManualApplyHandler handler = new ManualApplyHandler(this);
		BaseJsonResponseHandler jsonHandler = new BaseJsonResponseHandler(handler);

		BankCardApi.saveMobileBankcardInfo(self,
				userId,
				deviceId,
				realName,
				certId,
				bankCode,
				bankName,
				cardNo,
				bankMobile,
				type,
				contact,
				certIdPhotoPath,
				cardPhotoPath,
				jsonHandler);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == AppResources.IdRes.btn_submit) {
			// 提交申请
			submitButton.setEnabled(false);
			submitApplication();
		} else if (id == AppResources.IdRes.btn_modify ) {
			// 修改申请信息
			Intent it = new Intent(self,BankInfoModifyActivity.class);
			it.putExtra("extra_real_name_key", realName);
			it.putExtra("extra_cert_id_key", certId);
			it.putExtra("extra_manual_handling_apply_type_key", type);
			// CLEAR_TOP finishes the activities above an existing BankInfoModifyActivity,
			// including this one, and returns to that instance instead of stacking a new one.
			it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(it);
		} 

	}
}
