/*
 * Base activity that gives subclasses message dialogs, toasts, a back action that first hides the
 * soft keyboard, and analytics session tracking in onPause and onResume. Each dialog is built with
 * MessageDialog.Builder, and its buttons get small listener objects that call back into this
 * activity. Back-style buttons call hideKeyboardAndGoBack; neutral and confirm buttons call
 * onNeutralAction, which subclasses override.
 */
package com.garnonix.wallet.sdk;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.garnonix.wallet.R;
import com.garnonix.wallet.sdk.widget.MessageDialog;
import com.umeng.analytics.MobclickAgent;

public class BaseActionBarActivity extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Holds the activity itself and serves as the context for looking up the input method service.
	 */
	private Context context = this;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void showMessageDialog(String dialogMessage) {
		final MessageDialog.Builder carDetailsDialog = new MessageDialog.Builder(this);
		carDetailsDialog.setMessage(dialogMessage)
		                .show();
	}

	public void showDialogWithNeutralButton(String dialogMessage, int messageId) {
		final MessageDialog.Builder carDetailsDialog = new MessageDialog.Builder(this);
		carDetailsDialog.setMessage(dialogMessage)
		                .setBackButton(R.mipmap.back, new HideKeyboardListener(this))
		                .setNeutralButton(messageId, new NeutralButtonListener(this))
		                .show();
	}

	public void showDialogWithConfirmButton(String dialogMessage, String confirmButtonTxt) {
		final MessageDialog.Builder carDetailsDialog = new MessageDialog.Builder(this);
		carDetailsDialog.setMessage(dialogMessage)
		                .setBackButton(R.mipmap.back, new KeyboardBackListener(this))
		                .setConfirmButton(confirmButtonTxt, new ConfirmButtonListener(this))
		                .show();
	}

	public void showDialogWithBackButton(String dialogMessage) {
		final MessageDialog.Builder carDetailsDialog = new MessageDialog.Builder(this);
		carDetailsDialog.setMessage(dialogMessage)
		                .setBackButton(R.mipmap.back, new BackButtonListener(this))
		                .show();
	}

	/**
	 * Empty hook run by both the neutral and the confirm dialog buttons; subclasses override it to
	 * react.
	 */
	public void onNeutralAction() {
	}

	public void showToast(int messageId) {
		Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
	}

	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	protected void hideKeyboardAndGoBack() {
		InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden only when the input method is active and a focused view with a
		// window token exists, because hideSoftInputFromWindow needs that token; the back
		// navigation runs either way.
		if (inputManager.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			inputManager.hideSoftInputFromWindow(getCurrentFocus()
			                                             .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		onBackPressed();
	}

	/**
	 * Empty click handler; subclasses override it.
	 */
	@Override public void onClick(View v) {
	}

	@Override protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
