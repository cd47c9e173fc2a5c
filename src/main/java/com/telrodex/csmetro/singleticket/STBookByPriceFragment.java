/*
 * Lets the user buy single tickets at fixed prices: pick a start station, pick a price from a
 * grid, set a ticket count, then create an order and pay. Price pools are fetched by line code
 * through the ticket gateway whenever the view is created or the station changes. Count buttons
 * and grid taps update state and schedule a delayed refresh runnable. Confirm runs validation,
 * login and phone checks before createOrder. Payment uses a cached signature or first fetches one.
 * The package-private fields and final methods are reachable by the callback, listener and
 * runnable classes that receive this fragment.
 */
package com.telrodex.csmetro.singleticket;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseFragment;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.statistics.StatisticsHelper;
import com.telrodex.csmetro.gateway.WalletGateway;
import com.telrodex.csmetro.gateway.TicketService;
import com.telrodex.csmetro.gateway.model.singleticket.GenerateTicketorderRs;
import com.telrodex.csmetro.gateway.model.singleticket.SingelTicketFixedPricePool;
import com.telrodex.csmetro.gateway.model.singleticket.StationCode;
import com.telrodex.csmetro.login.LoginActivity;
import com.telrodex.csmetro.login.LoginHelper;
import com.telrodex.csmetro.spservice.GarnoNixManager;
import com.telrodex.framework.util.AppStateUtil;
import com.telrodex.framework.util.Logger;

import java.util.ArrayList;

public class STBookByPriceFragment extends BaseFragment implements View.OnClickListener, GarnoNixManager.PayResultListener {
    private StationCode startStation;
    private Button confirmButton;
    private ImageView countUpView;
    private ImageView countDownView;
    TextView countView;
    TextView totalPriceView;
    /**
     * Each newInstance call overwrites this, so it always refers to the most recently created
     * fragment.
     */
    private static STBookByPriceFragment instance;
    private static final String TAG = "STBookByPriceFragment";
    private View rootView;
    private TextView startStationView;
    private GarnoNixManager paymentHandler;
    PriceAdapter priceAdapter;
    ArrayList<SingelTicketFixedPricePool> pricePools = new ArrayList<SingelTicketFixedPricePool>();
    int selectedPrice;
    int maxTicketCount;
    String currencySymbol;
    private TicketService ticketGateway;
    SingleTicketHelper orderManager;
    GenerateTicketorderRs ticketOrder;
    private WalletGateway userGateway;
    /**
     * Index into pricePools of the chosen price; the adapter highlights this row and createOrder
     * reads the price from it. It starts at 0 and resetStartStation sets it back to 0.
     */
    int selectedPosition = 0;
    /**
     * Built during field initialisation, before onCreate runs, with a reference to this fragment.
     */
    private AdapterView.OnItemClickListener itemClickListener = new BookByPriceItemListener(this);
    /**
     * Starts at 0; the count buttons only move it within 1..maxTicketCount, and confirmPurchase
     * rejects anything below 1.
     */
    int ticketCount;
    ArrayList<Integer> pricePoolIds = new ArrayList<Integer>();
    private String lineCode = "";
    STHomeActivity activity;

    public static STBookByPriceFragment newInstance() {
        instance = new STBookByPriceFragment();
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be STHomeActivity, otherwise a ClassCastException is
        // thrown; every helper below is built from this activity.
        activity = (STHomeActivity) getActivity();
        paymentHandler = new GarnoNixManager(activity, this);
        ticketGateway = new TicketService(activity);
        userGateway = new WalletGateway(activity);
        orderManager = new SingleTicketHelper(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug(TAG, "onCreateView");
        // The inflated view is kept across view recreation, so the lookups and listener wiring
        // inside this block run only once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_book_by_price, container, false);

            countDownView = (ImageView) rootView.findViewById(R.id.ticket_count_down);
            countUpView = (ImageView) rootView.findViewById(R.id.ticket_count_up);
            countView = (TextView) rootView.findViewById(R.id.tv_count);

            GridView priceView = (GridView) rootView.findViewById(R.id.gv_price);
            priceAdapter = new PriceAdapter();
            priceView.setAdapter(priceAdapter);
            priceView.setOnItemClickListener(itemClickListener);

            startStationView = (TextView) rootView.findViewById(R.id.tv_start_station);
            startStationView.setOnClickListener(this);
            // The hint color stays until a start station is preset or chosen, when it switches to
            // the normal text color.
            startStationView.setTextColor(getResources().getColor(R.color.select_station_hint));
            // Entry type "002" comes with a preset start station
            if ("002".equals(activity.getChoiceNum())) {
                // The start station is preset in this path, and its line code is used to load prices.
                startStation = activity.getStartStation();
                lineCode = startStation.getLineCode();
                startStationView.setTextColor(getResources().getColor(R.color.st_order_price_text));
                startStationView.setText(startStation.getStationNameZH());
            }

            totalPriceView = (TextView) rootView.findViewById(R.id.tv_total_price);
            // Prefixed to every formatted price shown by PriceAdapter.
            currencySymbol = getResources().getString(R.string.st_renminbi);

            confirmButton = (Button) rootView.findViewById(R.id.buy_confirm);
            confirmButton.setOnClickListener(this);
            countDownView.setOnClickListener(this);
            countUpView.setOnClickListener(this);

        }


        // This runs on every view creation, not just the first. It reloads prices for the last
        // line code chosen, which is empty until a start station is picked or preset.
        loadPricePools(lineCode);
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(TAG, "onResume");
        StatisticsHelper.onPageStart(getString(R.string.statistic_STBookByPriceFragment));
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug(TAG, "onPause");
        StatisticsHelper.onPageEnd(getString(R.string.statistic_STBookByPriceFragment));
    }

    @Override
    public void onPaySuccess(Message msg, final String orderNo) {
        Logger.debug(TAG, "PaySucess=" + msg);
        // Payment success only schedules a GarnonixPayRunnable with status 999, through the
        // delayed post below.
        postDelayedPayResult(999);
    }

    @Override
    public void onPayFailed(Message msg) {
        Logger.debug(TAG, "PayFailed=" + msg);
        paymentHandler.showPayMemo(msg);
    }

    @Override
    public void onSignatureInvalid() {
        Logger.debug(TAG, "SignatureInvalid");
        paymentHandler.showSignatureInvalid();
    }

    @Override
    public void onOrderNotOk(Message msg, final String orderNo) {
        Logger.debug(TAG, "OrderStatusError");
        paymentHandler.showPayMemo(msg);
    }

    private void postDelayedPayResult(int resultStatus) {
        Handler handler = new Handler();
        // The no-argument Handler binds to the calling thread's Looper, so the runnable runs on
        // that thread after 300 ms.
        handler.postDelayed(new GarnonixPayRunnable(this, resultStatus), 300L);
    }

    final void createOrder(String userNo) {
        showProgress();
        // Requires selectedPosition to index an existing entry in pricePools, because get throws
        // on an empty or shorter list. The callback also receives userNo.
        ticketGateway.generateTicketOrder(activity.getServiceId(), "1", userNo, "4100", startStation.getStationCode(), "", pricePools.get(selectedPosition).getSingleTicketFixedPrice(), ticketCount, new GenerateTicketCallback(this, userNo));
    }

    /**
     * Called with a generated order; payment needs both the order's pay info and a signature held
     * by BizApplication.
     */
    final void callPay(GenerateTicketorderRs rs) {

        // Without a cached signature, fetch one before paying
        if (TextUtils.isEmpty(BizApplication.getInstance().getGarnonixToken())) {
            requestSignature();
        } else {
            paymentHandler.pay(rs.getGarnonixPayInfo(), BizApplication.getInstance().getGarnonixToken());
        }

    }

    final void scheduleRefresh() {
        // Waits 100 ms on the current thread's Looper before running FixedPriceUpdateRunnable with
        // this fragment.
        new Handler().postDelayed(new FixedPriceUpdateRunnable(this), 100L);
    }

    final void loadPricePools(String lineCode) {
        // The requested lineCode is passed to the callback as well, so the response can be related
        // to the line it was asked for.
        ticketGateway.getTicketPriceList("4100", lineCode, new PricePoolListCallback(this, lineCode));
    }

    final void loadDefaultPricePools() {
        ticketGateway.getBuySingleTicketMaxNum("4100", new MaxNumCallback2(this));
    }

    @Override
    public void onDestroyView() {
        ((ViewGroup) rootView.getParent()).removeView(rootView);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_station:
                Intent intent = new Intent(activity, STSelectStaionActivity.class);
                intent.putExtra("index_start_station", 101);
                startActivityForResult(intent, 101);
                break;
            case R.id.ticket_count_down:
                // Lower bound is 1, so at a count of 1 a tap does nothing and no refresh is
                // scheduled.
                if (ticketCount > 1) {
                    ticketCount--;
                    countView.setText(ticketCount + "");
                    scheduleRefresh();
                }
                break;
            case R.id.ticket_count_up:
                // Upper bound is maxTicketCount; with a max of 5, a tap at 5 is ignored, and while
                // the max is 0 every tap is ignored.
                if (ticketCount < maxTicketCount) {
                    ticketCount++;
                    countView.setText(ticketCount + "");
                    scheduleRefresh();
                }
                break;
            case R.id.buy_confirm:
                // Taps that isFastDoubleClick reports as too close together are dropped, so one
                // purchase attempt runs per burst of taps.
                if (!AppStateUtil.isFastDoubleClick()) confirmPurchase();
				break;
        }
    }

    /**
     * 购买
     */
    private void confirmPurchase() {
        // Checks run in order: station, then count and price, then login, then phone binding. For
        // example, with a station set, count 2 and price 0, only the "not pay" toast shows and no
        // order is made.
        if (startStation == null) {
            Toast.makeText(activity, getResources().getString(R.string.st_please_select_start_station), Toast.LENGTH_SHORT).show();
        } else if (ticketCount < 1 || selectedPrice < 1) {
            Toast.makeText(activity, getResources().getString(R.string.st_not_pay_ticket), Toast.LENGTH_SHORT).show();
        } else {
            if (BizApplication.getInstance().isLogin()) {
                if (LoginHelper.isPhoneBound(getActivity())) {
                    // The bound user's id becomes userNo for the order request.
                    createOrder(LoginHelper.getUserId(getActivity()));
                } else {
                    activity.showBindPhoneDialog(activity);
                }
            } else
                startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    private void showProgress() {
        // The shared loading dialog opened here is closed through clearSession.
        BizApplication.getInstance().getLoadingDialog(activity, true).show();
    }

    final void clearSession() {
        BizApplication.getInstance().dismissLoadingDialog();
    }

    final void requestSignature() {
        showProgress();
        // The progress dialog is shown before the token request; the callback gets this fragment.
        userGateway.getGarnonixToken(new GarnonixTokenCallback3(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug(TAG, "requestCode = " + requestCode + " resultCode = " + resultCode);
        switch (requestCode) {
            case 101:
                // 101 matches the request code used when opening station selection; only result
                // code 201 with data is handled.
                if (resultCode == 201 && data != null) {
                    startStation = (StationCode) data.getSerializableExtra("station");
                    if (startStation != null) {
                        startStationView.setTextColor(getResources().getColor(R.color.st_order_price_text));
                        startStationView.setText(startStation.getStationNameZH());
                        // lineCode is stored so that later onCreateView calls reload prices for
                        // this line.
                        lineCode = startStation.getLineCode();
                        loadPricePools(startStation.getLineCode());
                    }
                }
                break;
        }
    }

    /**
     * Clears the chosen station and reloads prices with an empty line code, like the initial
     * state. The view checks guard against running before onCreateView.
     */
    public void resetStartStation() {
        startStation = null;
        if (startStationView != null) {
            startStationView.setText(getString(R.string.st_start_station_hint));
            startStationView.setTextColor(getResources().getColor(R.color.select_station_hint));
        }
        selectedPosition = 0;
        loadPricePools("");
    }


    /**
     * Shows one grid cell per entry in pricePools, reading the fragment's list, selectedPosition
     * and currencySymbol directly.
     */
    class PriceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return pricePools.size();
        }

        @Override
        public Object getItem(int position) {
            return pricePools.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private int lastIndex;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SingelTicketFixedPricePool pool = (SingelTicketFixedPricePool) getItem(position);
            Logger.debug(TAG, "pricePool " + pool.getSingleTicketFixedPrice());

            ViewHolder holder;
            // Recycled cells keep their ViewHolder in the tag, so the inflate and lookup happen
            // only for new cells.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(activity, R.layout.item_price_list, null);
                holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Selection is set on every bind because recycled views may carry the selected state
            // of another position.
            if (selectedPosition == position) {
                holder.priceView.setSelected(true);
            } else {
                holder.priceView.setSelected(false);
            }
            holder.priceView.setText(currencySymbol + AppStateUtil.formatAmount(pool.getSingleTicketFixedPrice()));
            return convertView;
        }

        class ViewHolder {
            TextView priceView;
        }
    }
}
