/*
 * Shows one event's web page under a title bar. onCreate registers the screen with the
 * application, inflates the layout, wires the title bar and reads the Event passed in the intent.
 * onResume loads that event's URL into the web view each time the screen comes to the front. The
 * back button finishes the screen, and onDestroy unregisters it from the application.
 */
package com.telrodex.csmetro.event;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseActivity;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.gateway.model.Event;
import com.telrodex.csmetro.view.TitleBarView;
import com.telrodex.framework.util.Logger;

public class EventActivity extends BaseActivity implements TitleBarView.TitleBarListener {

    private final static String TAG3 = "EventActivity";

    private ShankeWebView webView;
    private Event event;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BizApplication.getInstance().addActivity(this);
        Logger.log(TAG3, "onCreate");
        setContentView(R.layout.activity_event);
        initViews();
        // The caller must put a serializable Event under the key "event"; initViews has already
        // run, so the web view exists before any load.
        event = (Event) getIntent().getSerializableExtra("event");
        Logger.log(TAG3, "eventId = " + event.getEventId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log(TAG3, "onResume");
        // The page reloads on every resume, including a return from another screen, and nothing
        // loads when the event has no URL.
        if (event != null && !TextUtils.isEmpty(event.getEventUrl())) {
            webView.loadUrl(event.getEventUrl());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.log(TAG3, "onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log(TAG3, "onDestroy");
        // Pairs with addActivity in onCreate, so the application's activity list drops this screen
        // once it is destroyed.
        BizApplication.getInstance().removeActivity(this);
    }

    private void initViews() {
        webView = (ShankeWebView) findViewById(R.id.webview);
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle(getString(R.string.event));
        titleBar.setOnTitleBarClickListener(this);
    }

    @Override
    public void onBackClicked(View backButton) {
        finish();
    }

    @Override
    public void onMenuClicked(View menuButton) {
        // DO NOTHING
    }
}
