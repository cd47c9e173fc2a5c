/*
 * Shows a title-less dialog built from the alert_loading_dialog layout. Its message TextView is
 * looked up once in the constructor and kept, so setMessage only changes that view's text and
 * visibility.
 */
package com.telrodex.csmetro.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.telrodex.csmetro.R;

/**
 * 加载中对话框：转圈加一行可选的提示文字。
 */
public class AlertLoadingDialog extends Dialog {

    private final TextView messageView;

    public AlertLoadingDialog(Context context) {
        super(context);
        // Window features must be requested before setContentView; Android rejects the request
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alert_loading_dialog);
        messageView = (TextView) findViewById(R.id.tv_loading_message);
    }

    public void setMessage(String message) {
        messageView.setText(message);
        // Null or empty text sets GONE, so the message row takes no space in the dialog.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
