/*
 * Screen that shows the take-ticket token and order number from its launch intent. The order id
 * and city code are read once in onCreate and passed on unchanged. On the done button they go in
 * an intent that sends the user back to HomeActivity with an action asking for the buy-again flow.
 * Back just closes this screen.
 */
package com.telrodex.csmetro.singleticket.order.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseActivity;
import com.telrodex.csmetro.home.HomeActivity;
import com.telrodex.csmetro.view.TitleBarView;

/**
 * 取票: shows the order's take-ticket code to show at the ticket machine; "done" returns home and
 * opens the order's buy-again page.
 */
public class STGetTicketActivity extends BaseActivity implements View.OnClickListener, TitleBarView.TitleBarListener {

    private String orderId, cityCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_st_get_ticket);
        Intent intent = getIntent();
        // These extra keys must match the ones the launching page puts in, and the same keys are
        // reused for HomeActivity. A missing extra leaves the field null, and it is passed along
        // as is.
        orderId = intent.getStringExtra("single_ticket_orderId");
        cityCode = intent.getStringExtra("cityCode");
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setOnTitleBarClickListener(this);
        titleBar.setTitle(getString(R.string.st_getticket));
        ((TextView) findViewById(R.id.tv_ticket_token)).setText(intent.getStringExtra("st_get_ticket_token"));
        ((TextView) findViewById(R.id.tv_order_no)).setText(orderId);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        intent.setAction("com.telrodex.shankephone.ACTION_LAUNCH_BUYAGAIN_BY_GETTICKETCOMPLETE");
        // CLEAR_TOP together with SINGLE_TOP reuses an existing HomeActivity on the back stack and
        // closes the screens above it. The action then reaches that instance as a new intent
        // instead of creating a fresh one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("single_ticket_orderId", orderId);
        intent.putExtra("cityCode", cityCode);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackClicked(View v) {
        finish();
    }

    /**
     * Required by the title bar listener; menu clicks do nothing on this screen.
     */
    @Override
    public void onMenuClicked(View v) {
    }
}
