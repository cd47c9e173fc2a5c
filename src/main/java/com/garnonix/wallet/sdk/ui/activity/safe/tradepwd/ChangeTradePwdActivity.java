/*
 * Changes the trade password. Once both fields pass a non-empty check, it sends the old and new
 * values for the stored account name, and ModifyPwdHandler receives the response. The next button
 * is disabled while the request is pending. A checkbox toggles password visibility through its own
 * listener.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.tradepwd;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.garnonix.wallet.R;
import com.garnonix.wallet.business.AccountApi;
import com.garnonix.wallet.business.handler.BaseJsonResponseHandler;
import com.garnonix.wallet.sdk.BaseActionBarActivity;
import com.garnonix.wallet.sdk.widget.LoadingWidget;
import com.garnonix.wallet.util.AppPreferences;

public class ChangeTradePwdActivity extends BaseActionBarActivity {

 	Activity activity = this;
    LoadingWidget loadingDialog = new LoadingWidget(activity);
    EditText oldPwdEdit;
    EditText newPwdEdit;
    Button nextButton;
    private CheckBox showPwdCheck;
    private String oldPwd;
    private String newPwd;
    private String userId;
    private String mobile;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_trade_pwd);
		showDialogWithBackButton(getString(R.string.modify_trade_pwd));
        userId = AppPreferences.getUserId(activity);
		mobile = AppPreferences.getAccountName(activity);
		// Views must be bound before bindListeners runs, because it attaches listeners to
		// nextButton and showPwdCheck.
		bindViews();
        bindListeners();
	}

    /**
    * 绑定视图
    */
    private void bindViews() {
        nextButton = (Button) findViewById(R.id.next_btn);
        oldPwdEdit = (EditText) findViewById(R.id.oldPassEdit);
        newPwdEdit = (EditText) findViewById(R.id.newPassEdit);
        showPwdCheck = (CheckBox) findViewById(R.id.checkbox);
    }

    /**
	* 绑定监听
	*/
    private void bindListeners() {
        nextButton.setOnClickListener(this);
        showPwdCheck.setOnCheckedChangeListener(new PwdVisibilityToggleListener(this));
    }
	
	@Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.next_btn) {
        	validateInput();
        }
    }
    
    private void validateInput() {
    	// Emptiness is tested on the raw text and trimming comes after it, so a field of only
    	// spaces passes the check and is sent as an empty string.
    	oldPwd = oldPwdEdit.getText().toString();
        newPwd = newPwdEdit.getText().toString();
        if (TextUtils.isEmpty(oldPwd)) {
        	showToast(R.string.trade_is_not_null);
        	oldPwdEdit.requestFocus();
        } else {
        	oldPwd = oldPwd.trim();
        	if (TextUtils.isEmpty(newPwd)) {
        		showToast(R.string.newpassword_is_not_null);
                newPwdEdit.requestFocus();
        	} else {
        		newPwd = newPwd.trim();
        		submitChange();
        	}
        }
    }
    
    /**
     * 提交交易密码修改
     */
    private void submitChange() {
    	loadingDialog.showDialog();
        BaseJsonResponseHandler handler = new BaseJsonResponseHandler(new ModifyPwdHandler(this));
        AccountApi.modifyTradePwd(activity, mobile, oldPwd, newPwd, handler);
        // Disabling the button stops a second tap from submitting again while the request is
        // pending.
        nextButton.setEnabled(false);
    }
}
