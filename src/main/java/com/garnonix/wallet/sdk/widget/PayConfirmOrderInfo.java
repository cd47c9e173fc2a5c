/*
 * Creates its four text rows in code in a fixed order and fills them by position from
 * setOrderInfo.
 */
package com.garnonix.wallet.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 支付确认页的订单信息：账户、商品、金额、余额或提示，各占一行；空的一行不显示。
 */
public class PayConfirmOrderInfo extends LinearLayout {
    private final TextView[] rows = new TextView[4];

    public PayConfirmOrderInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new TextView(context);
            addView(rows[i]);
        }
    }

    public void setOrderInfo(String account, String subject, String amount, String notice) {
        String[] values = {account, subject, amount, notice};
        for (int i = 0; i < rows.length; i++) {
            rows[i].setText(values[i]);
            // A null or empty value hides its row with GONE, so later rows move up. A null notice
            // leaves three rows.
            rows[i].setVisibility(values[i] == null || values[i].isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
