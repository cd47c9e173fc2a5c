/*
 * Shows the contact screen, where four rows each start a different target through one click
 * handler and the title bar's back button closes the screen. The homepage and blog rows open
 * TelroDexViewActivity with a page address in the intent extras. The phone row opens the system
 * dialer, and the WeChat row opens WeChatQrCodeActivity. The lifecycle overrides only log.
 */
package com.telrodex.csmetro.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseActivity;
import com.telrodex.csmetro.view.TitleBarView;
import com.telrodex.framework.util.Logger;

/**
 * 联系我们
 */
public class ContactUsActivity extends BaseActivity implements View.OnClickListener, TitleBarView.TitleBarListener {

    private static final String TAG = ContactUsActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(TAG, "onCreate");
        // The layout must be set before the findViewById calls below, because they return null
        // until it is.
        setContentView(R.layout.activity_contact_us);
        
        TitleBarView mainTitleBar = (TitleBarView) findViewById(R.id.title_bar);
        mainTitleBar.setTitle(getString(R.string.contact_us));
        mainTitleBar.setOnTitleBarClickListener(this);
        
        findViewById(R.id.ll_homepage).setOnClickListener(this);
        findViewById(R.id.ll_contact).setOnClickListener(this);
        findViewById(R.id.ll_blog).setOnClickListener(this);
        findViewById(R.id.ll_wechat).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.log(TAG, "onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log(TAG, "onDestroy");
    }

    @Override
    public void onBackClicked(View v) {
        finish();
    }

    @Override
    public void onMenuClicked(View v) {
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked row's id; a view id not listed here does nothing.
        switch (v.getId()) {
            case R.id.ll_homepage://公司主页
                Intent i = new Intent(this, TelroDexViewActivity.class);
                // TelroDexViewActivity reads this under its EXTRA_URL key, so the two keys must stay
                // the same.
                i.putExtra("url", "http://www.metro.example");
                startActivity(i);
                break;
            case R.id.ll_contact://拨打公司电话
                Intent dialIntent = new Intent();
                dialIntent.setAction(Intent.ACTION_DIAL);
                // The int is concatenated into the string, giving "tel:55501234". ACTION_DIAL
                // fills in the dialer without placing the call, so the user still confirms the
                // call.
                dialIntent.setData(Uri.parse("tel:" + 55501234));
                startActivity(dialIntent);
                break;
            case R.id.ll_blog://官方微博
                Intent i1 = new Intent(this, TelroDexViewActivity.class);
                i1.putExtra("url", "http://weibo.com/example-metro");
                startActivity(i1);
                break;
            case R.id.ll_wechat://微信二维码
                Intent i2 = new Intent(this, WeChatQrCodeActivity.class);
                startActivity(i2);
                break;
        }
    }
}
