/*
 * Lets the user pick a fixed price and a ticket count for a start station, then pay. Prices arrive
 * in priceList through getTicketPriceList. refreshPriceList dismisses loading and asks for the
 * per-purchase ticket maximum. The count buttons move ticketCount between 1 and maxTicketNum and
 * post UpdateTotalPriceTask 100 ms after each change. Confirming creates an order through
 * GenerateOrderCallback. startPayment then pays through GarnoNixManager, or fetches a token first
 * when the app holds none, and the PayResultListener methods receive the result.
 */
package com.telrodex.csmetro.singleticket;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseActivity;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.gateway.TicketService;
import com.telrodex.csmetro.gateway.WalletGateway;
import com.telrodex.csmetro.gateway.model.singleticket.GenerateTicketorderRs;
import com.telrodex.csmetro.gateway.model.singleticket.SingelTicketFixedPricePool;
import com.telrodex.csmetro.gateway.model.singleticket.StationCode;
import com.telrodex.csmetro.login.LoginHelper;
import com.telrodex.csmetro.spservice.GarnoNixManager;
import com.telrodex.framework.util.AppStateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Buys fixed-price tickets from a start station (extra "start_station"); the Activity form of the
 * by-price tab.
 */
public class STBookByPriceActivity extends BaseActivity implements View.OnClickListener, GarnoNixManager.PayResultListener {

    /**
     * Grid rows. selectedIndex indexes into this list, so the list must hold that position before
     * an order is made.
     */
    final List<SingelTicketFixedPricePool> priceList = new ArrayList<SingelTicketFixedPricePool>();
    final List<Integer> maxNumList = new ArrayList<Integer>();
    PriceAdapter priceAdapter;
    GenerateTicketorderRs ticketOrder;
    SingleTicketHelper payHelper;
    /**
     * ticketCount starts at 0, so buying stays blocked until the count is raised. The down button
     * never takes it below 1 and the up button never above maxTicketNum.
     */
    int maxTicketNum, ticketCount, selectedIndex, totalPrice;
    TextView ticketCountView, totalPriceView;
    String priceLabel;
    private StationCode startStation;
    private TicketService ticketService;
    private GarnoNixManager payService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_book_by_price);
        // The start_station extra is required: it is dereferenced below and in every price and
        // order request.
        startStation = (StationCode) getIntent().getSerializableExtra("start_station");
        ticketService = new TicketService(this);
        payHelper = new SingleTicketHelper(this);
        payService = new GarnoNixManager(this, this);
        // Currency label put before every price in the grid.
        priceLabel = getString(R.string.st_renminbi);
        ((TextView) findViewById(R.id.tv_start_station)).setText(startStation.getStationNameZH());
        ticketCountView = (TextView) findViewById(R.id.tv_count);
        totalPriceView = (TextView) findViewById(R.id.tv_total_price);
        priceAdapter = new PriceAdapter();
        GridView grid = (GridView) findViewById(R.id.gv_price);
        grid.setAdapter(priceAdapter);
        grid.setOnItemClickListener(new BookByPriceActivityItemListener(this));
        findViewById(R.id.ticket_count_down).setOnClickListener(this);
        findViewById(R.id.ticket_count_up).setOnClickListener(this);
        findViewById(R.id.buy_confirm).setOnClickListener(this);
        fetchTicketPrices(this, BizApplication.getInstance().getCityCode());
    }

    /**
     * The request is keyed by the city and the start station's line code, and loading is shown
     * until a later step dismisses it.
     */
    static void fetchTicketPrices(STBookByPriceActivity activity, String cityCode) {
        activity.showLoading();
        activity.ticketService.getTicketPriceList(cityCode, activity.startStation.getLineCode(),
                new TicketPriceListCallback(activity, cityCode));
    }

    void refreshPriceList() {
        dismissLoading();
        loadDefaultPricePools();
    }

    void loadDefaultPricePools() {
        // Requests the city's per-purchase ticket maximum. MaxTicketNumCallback handles the
        // answer.
        ticketService.getBuySingleTicketMaxNum(BizApplication.getInstance().getCityCode(), new MaxTicketNumCallback(this));
    }

    void updateTotalPrice() {
        // new Handler() binds to the calling thread's looper, so this must be called from a looper
        // thread such as the UI thread.
        new Handler().postDelayed(new UpdateTotalPriceTask(this), 100L);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ticket_count_down:
                // With ticketCount at 1 a down tap does nothing; at 3 the tap shows 2 and
                // schedules a new total.
                if (ticketCount > 1) {
                    ticketCountView.setText(--ticketCount + "");
                    updateTotalPrice();
                }
                break;
            case R.id.ticket_count_up:
                // E.g. with maxTicketNum 5 and ticketCount 5, the up tap is ignored.
                if (ticketCount < maxTicketNum) {
                    ticketCountView.setText(++ticketCount + "");
                    updateTotalPrice();
                }
                break;
            case R.id.buy_confirm:
                // The fast-click guard is checked first. A count and a positive total are then
                // required, so a total that is still 0 blocks the order.
                if (!AppStateUtil.isFastDoubleClick() && ticketCount > 0 && totalPrice > 0) {
                    retryOrder();
                }
                break;
        }
    }

    /**
     * Reads the selected price and the count at call time, so a repeated call sends what the
     * screen shows now.
     */
    void retryOrder() {
        showLoading();
        ticketService.generateTicketOrder("1", LoginHelper.getUserId(this), BizApplication.getInstance().getCityCode(),
                startStation.getStationCode(), "", priceList.get(selectedIndex).getSingleTicketFixedPrice(), ticketCount,
                new GenerateOrderCallback(this));
    }

    void retryGarnonixToken() {
        showLoading();
        new WalletGateway(this).getGarnonixToken(new GarnonixTokenCallback2(this));
    }

    /**
     * With an empty token, payment is not started here; a token is requested instead.
     */
    static void startPayment(STBookByPriceActivity activity, GenerateTicketorderRs order) {
        String token = BizApplication.getInstance().getGarnonixToken();
        if (TextUtils.isEmpty(token)) {
            activity.retryGarnonixToken();
        } else {
            activity.payService.pay(order.getGarnonixPayInfo(), token);
        }
    }

    @Override
    public void onPaySuccess(Message msg, String orderNo) {
        // The pay task runs 300 ms after success, on a handler of the calling thread.
        new Handler().postDelayed(new GarnonixPayTask(this, 999), 300L);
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

    class PriceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return priceList.size();
        }

        @Override
        public Object getItem(int position) {
            return priceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated without a parent and reused when offered.
            View row = convertView != null ? convertView : View.inflate(STBookByPriceActivity.this, R.layout.item_price_list, null);
            TextView price = (TextView) row.findViewById(R.id.tv_price);
            // The highlight follows selectedIndex, so moving it needs a notifyDataSetChanged.
            price.setSelected(position == selectedIndex);
            price.setText(priceLabel + AppStateUtil.formatAmount(priceList.get(position).getSingleTicketFixedPrice()));
            return row;
        }
    }
}
