/*
 * Sells a single ticket for entry at one station. onCreate reads the station and city from the
 * intent and at once asks TicketService for that station's price. The pay button requests a ticket
 * order that carries mTicketPrice, but only once the user is logged in and has a bound phone.
 * requestGarnonixToken fetches a wallet token, and startPay hands the order's pay info to
 * GarnoNixManager. GarnoNixManager reports back through the PayResultListener methods at the end:
 * success schedules a PayOrderRunnable, and every other outcome is shown by the pay manager
 * itself.
 */
package com.telrodex.csmetro.singleticket;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseActivity;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.gateway.TicketService;
import com.telrodex.csmetro.gateway.WalletGateway;
import com.telrodex.csmetro.gateway.model.singleticket.GenerateTicketorderRs;
import com.telrodex.csmetro.gateway.model.singleticket.StationCode;
import com.telrodex.csmetro.login.LoginActivity;
import com.telrodex.csmetro.login.LoginHelper;
import com.telrodex.csmetro.spservice.GarnoNixManager;
import com.telrodex.framework.util.AppStateUtil;

/**
 * 云闸机: buys one ticket entering at the given station (extras "station", "cityCode").
 */
public class STCloudGateActivity extends BaseActivity implements View.OnClickListener, GarnoNixManager.PayResultListener {

    GenerateTicketorderRs ticketOrderRs;
    SingleTicketHelper payHelper;
    String cityCode;
    /**
     * Sent as the order amount by generateTicketOrder. As an int field it is 0 until assigned, so
     * an order generated before any assignment carries 0.
     */
    int mTicketPrice;
    TextView priceText, payPriceText;
    String priceLabel;
    private StationCode station;
    private TicketService ticketService;
    private GarnoNixManager payService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_st_cloud_gate);
        // The "station" extra must be present, because its name is shown a few lines below during
        // onCreate.
        station = (StationCode) getIntent().getSerializableExtra("station");
        cityCode = getIntent().getStringExtra("cityCode");
        ticketService = new TicketService(this);
        payHelper = new SingleTicketHelper(this);
        payService = new GarnoNixManager(this, this);
        priceLabel = getString(R.string.st_renminbi);
        ((TextView) findViewById(R.id.tv_station_name)).setText(station.getStationNameZH());
        priceText = (TextView) findViewById(R.id.tv_ticket_price);
        payPriceText = (TextView) findViewById(R.id.tv_pay_price);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);
        // The price request starts as soon as the page opens, before the user can tap pay.
        requestTicketPrice();
    }

    @Override
    public void onClick(View v) {
        // Back is checked before the double-click guard, so it always closes the page. Only the
        // pay button is debounced by isFastDoubleClick.
        if (v.getId() == R.id.img_back) {
            finish();
        } else if (!AppStateUtil.isFastDoubleClick()) {
            // The checks run in order: not logged in opens the login page, no bound phone shows
            // the bind dialog, and only a user who passes both gets an order generated.
            if (!BizApplication.getInstance().isLogin()) {
                startActivity(new Intent(this, LoginActivity.class));
            } else if (!LoginHelper.isPhoneBound(this)) {
                showBindPhoneDialog(this);
            } else {
                generateTicketOrder();
            }
        }
    }

    void requestTicketPrice() {
        showLoading();
        ticketService.getTicketPriceByStation(cityCode, station.getStationCode(), "", new TicketPriceCallback(this));
    }

    void generateTicketOrder() {
        showLoading();
        ticketService.generateTicketOrder("0", LoginHelper.getUserId(this), cityCode, station.getStationCode(), "",
                mTicketPrice, 1, new TicketOrderCallback(this));
    }

    void requestGarnonixToken() {
        showLoading();
        new WalletGateway(this).getGarnonixToken(new GarnonixTokenCallback(this));
    }

    void startPay(GenerateTicketorderRs order) {
        // The token is read from BizApplication rather than passed in. This method does not fetch
        // it, so it must already be stored there.
        payService.pay(order.getGarnonixPayInfo(), BizApplication.getInstance().getGarnonixToken());
    }

    @Override
    public void onPaySuccess(Message msg, String orderNo) {
        // new Handler() binds to the looper of the calling thread, and the runnable runs there 300
        // ms later.
        new Handler().postDelayed(new PayOrderRunnable(this, 999), 300L);
    }

    @Override
    public void onPayFailed(Message msg) {
        payService.showPayMemo(msg);
    }

    @Override
    public void onSignatureInvalid() {
        payService.showSignatureInvalid();
    }

    @Override
    public void onOrderNotOk(Message msg, String orderNo) {
        payService.showPayMemo(msg);
    }
}
