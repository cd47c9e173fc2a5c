/*
 * Shows one news or notice page in a web view. In onCreate it takes defaultUrl and noticeIdUrl
 * from the intent and joins them into fullUrl. Each onResume loads that address when defaultUrl is
 * non-null and noticeIdUrl is non-empty, and shows a toast otherwise. The flag extra only picks
 * the title: "1" for news, anything else for a notice.
 */
package com.telrodex.csmetro.home.notice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseActivity;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.event.ShankeWebView;
import com.telrodex.csmetro.view.TitleBarView;
import com.telrodex.framework.util.Logger;

public class NoticeEventActivity extends BaseActivity implements TitleBarView.TitleBarListener {

    private static final String TAG = "NoticeEventActivity";
    private ShankeWebView webView;
    private String noticeIdUrl;
    private String defaultUrl;
    private String fullUrl;
    private String flag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BizApplication.getInstance().addActivity(this);

        setContentView(R.layout.activity_event);
        flag = getIntent().getStringExtra("flag");
        defaultUrl = getIntent().getStringExtra("defaultUrl");
        noticeIdUrl = getIntent().getStringExtra("noticeIdUrl");
        initViews();
        // fullUrl is built after initViews but before any onResume, so the address is ready for
        // the first load; a null part is joined in as the text "null".
        fullUrl = defaultUrl + noticeIdUrl;
        Logger.log(TAG, "defaultUrl =====等于== " + defaultUrl + "=========后缀是 =" + noticeIdUrl);

    }

    private void initViews() {

        webView = (ShankeWebView) findViewById(R.id.webview);

        TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);

        if (TextUtils.equals(flag, "1")) {
            titleBar.setTitle("新闻详情");
        } else {
            titleBar.setTitle("公告详情");
        }
        titleBar.setBackVisible(true);

        titleBar.setOnTitleBarClickListener(this);
    }


    @Override
    public void onBackClicked(View v) {
        finish();
    }

    @Override
    public void onMenuClicked(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BizApplication.getInstance().removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log(TAG, "最后的网址是 " + fullUrl);
        // Loading in onResume means the page is requested again each time the screen returns to
        // the foreground.
        if (!(defaultUrl == null) && !TextUtils.isEmpty(noticeIdUrl)) {
            webView.loadUrl(fullUrl);
        } else {
            ToastUtils.showMessage(this, getString(R.string.notice_url_empty));
        }
    }

}
