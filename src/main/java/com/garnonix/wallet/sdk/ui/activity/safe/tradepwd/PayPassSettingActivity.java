/*
 * Sets a trade password for the stored account name. The next button rejects an empty entry;
 * otherwise submitPayPass shows the loading dialog, sends the password and disables the button,
 * and BankAddRedirectHandler receives the response. The params and amount extras are kept in
 * fields, and an eye icon toggles visibility.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.tradepwd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.garnonix.wallet.R;
import com.garnonix.wallet.business.AccountApi;
import com.garnonix.wallet.business.handler.BaseJsonResponseHandler;
import com.garnonix.wallet.sdk.BaseActionBarActivity;
import com.garnonix.wallet.sdk.widget.LoadingWidget;
import com.garnonix.wallet.util.AppPreferences;

import java.util.HashMap;

public class PayPassSettingActivity extends BaseActionBarActivity {

    Activity activity = this;
    LoadingWidget loadingDialog = new LoadingWidget(activity);
    HashMap params;
    String amount;
    EditText passEdit;
    ImageView eyeIcon;
    Button nextButton;
    String mobile;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_pass_setting);
		showDialogWithBackButton(this.getString(R.string.title_activity_pay_pass_setting));
        // Saved state is read first, but the intent read below overwrites both fields whenever
        // getIntent is non-null. If an extra is absent, that field is overwritten with null.
        if (savedInstanceState != null) {
            params = (HashMap) savedInstanceState.getSerializable("params");
            amount = savedInstanceState.getString("amount");
        }
        mobile = AppPreferences.getAccountName(activity);
		Intent intent = getIntent();
        if (intent != null) {
            params = (HashMap) intent.getSerializableExtra("params");
            amount = intent.getStringExtra("amount");
        }

		bindViews();
	}

    private void bindViews() {
        nextButton = (Button) findViewById(R.id.next_btn);
        nextButton.setOnClickListener(new NextButtonListener());
        passEdit = (EditText) findViewById(R.id.passEdit);
        eyeIcon = (ImageView) findViewById(R.id.eye);
        eyeIcon.setOnClickListener(new EyeToggleClickListener(this));
    }

    public void submitPayPass(String pw) {
        loadingDialog.showDialog();
        BaseJsonResponseHandler handler = new BaseJsonResponseHandler(new BankAddRedirectHandler(this));
        AccountApi.setTradePwd(activity, mobile, pw, handler);
        nextButton.setEnabled(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only params goes into the saved state; amount is read again from the intent on
        // recreation.
        outState.putSerializable("params", params);
        super.onSaveInstanceState(outState);
    }

    private class NextButtonListener implements View.OnClickListener {
        @Override public void onClick(View view) {
            // The entry is trimmed before the emptiness check and before submission, so a value of
            // only spaces counts as empty.
            String pw = passEdit.getText().toString().trim();
            if (TextUtils.isEmpty(pw)) {
                showToast(R.string.trade_is_not_null);
                passEdit.requestFocus();
            } else {
                submitPayPass(pw);
            }
        }
    }
}
