/*
 * Gives fragments the same lazily built, reused loading dialog as BaseActivity. Every showLoading
 * variant passes through showLoadingDialog, which resets the message and the cancelable flag on
 * each call. dismissLoading does nothing before the first show.
 */
package com.telrodex.csmetro.app;

import android.support.v4.app.Fragment;

import com.telrodex.csmetro.view.AlertLoadingDialog;

public class BaseFragment extends Fragment {
	
	private AlertLoadingDialog loadingDialog;
	
	public void showLoading(String message) {
		showLoadingDialog(message, false);
	}
	
	public void showLoading() {
		showLoadingDialog("", false);
	}
	
	public void showLoading(String message, boolean cancellable) {
		showLoadingDialog(message, cancellable);
	}
	
	private void showLoadingDialog(String message, boolean cancellable) {
		if (loadingDialog == null) {
			// The dialog keeps the activity returned at its first creation.
			loadingDialog = new AlertLoadingDialog(getActivity());
		}
		loadingDialog.setMessage(message);
		if (cancellable) {
			loadingDialog.setCancelable(true);
		} else {
			loadingDialog.setCancelable(false);
		}
		loadingDialog.show();
	}
	
	public void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	
}
