/*
 * Click listener that opens ContactUsActivity, using the AboutActivity it was built with as the
 * context that starts it.
 */
package com.telrodex.csmetro.home.settings;

import android.content.Intent;
import android.view.View;

import com.telrodex.csmetro.home.ContactUsActivity;

/**
 * 关于页面中的联系方式链接，打开联系我们
 */
class ContactClickListener implements View.OnClickListener {
	final AboutActivity activity;

	ContactClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, ContactUsActivity.class));
	}
}
