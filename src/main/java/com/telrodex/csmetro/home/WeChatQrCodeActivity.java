/*
 * Shows a static screen from the activity_wechat_qrcode layout with a titled bar; the back button
 * finishes the activity and the menu button does nothing.
 */
package com.telrodex.csmetro.home;

import android.os.Bundle;
import android.view.View;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseActivity;
import com.telrodex.csmetro.view.TitleBarView;

/**
 * 微信二维码
 */
public class WeChatQrCodeActivity extends BaseActivity implements TitleBarView.TitleBarListener {
    public static final String TAG9 = "WeChatQrCodeActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById can find the title bar.
        setContentView(R.layout.activity_wechat_qrcode);

        TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle(getString(R.string.contact_wechat));
        titleBar.setOnTitleBarClickListener(this);

    }

    @Override
    public void onBackClicked(View v) {
        finish();
    }

    @Override
    public void onMenuClicked(View v) {
    }
}
