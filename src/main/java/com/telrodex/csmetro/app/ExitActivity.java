/*
 * Finishes right after BaseActivity's onCreate setup, so starting it runs that setup and then
 * closes at once.
 */
package com.telrodex.csmetro.app;

import android.os.Bundle;

import com.telrodex.framework.util.Logger;

/**
 * 
 * 功能描述：退出app
 */
public class ExitActivity extends BaseActivity {
	private final static String TAG2 = "ExitActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug(TAG2, "ExitActivity");
		finish();
	}

	
	
}
