/*
 * Runs a single-journey ticket purchase screen. The user picks start and end stations through a
 * station picker activity, sets a ticket count, and confirms to place an order and pay. Picked
 * stations return through onActivityResult and are checked for airport-line pairing and for being
 * the same station. Once both ends are set, a price query is sent with a callback object that
 * wraps this fragment. Confirming passes login and phone-binding checks before placeOrder, and
 * handleOrderResult pays with the cached token or fetches one first. Payment outcomes arrive
 * through the PayResultListener methods, and a local logout broadcast receiver lives from onCreate
 * to onDestroy.
 */
package com.telrodex.csmetro.home.page;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseFragment;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.data.MetroDataHelper;
import com.telrodex.csmetro.gateway.WalletGateway;
import com.telrodex.csmetro.gateway.TicketService;
import com.telrodex.csmetro.gateway.model.singleticket.GenerateTicketorderRs;
import com.telrodex.csmetro.gateway.model.singleticket.LineCode;
import com.telrodex.csmetro.gateway.model.singleticket.SingelTicketFixedPricePool;
import com.telrodex.csmetro.gateway.model.singleticket.StationCode;
import com.telrodex.csmetro.home.HomeActivity;
import com.telrodex.csmetro.login.LoginActivity;
import com.telrodex.csmetro.login.LoginHelper;
import com.telrodex.csmetro.singleticket.STCloudGateActivity;
import com.telrodex.csmetro.singleticket.STSelectStaionActivity;
import com.telrodex.csmetro.singleticket.SingleTicketHelper;
import com.telrodex.csmetro.spservice.GarnoNixManager;
import com.telrodex.csmetro.util.PreferenceUtil;
import com.telrodex.csmetro.view.TitleBarView;
import com.telrodex.framework.util.AppStateUtil;
import com.telrodex.framework.util.Logger;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyTicketFrament extends BaseFragment implements View.OnClickListener, GarnoNixManager.PayResultListener {

	private static final String TAG = "BuyTicketFrament";
	
	/**
	 * Set in onCreate by casting getActivity(), so this fragment can only be hosted by a
	 * HomeActivity; any other host throws ClassCastException there.
	 */
	HomeActivity activity;
	private View rootView;
	private TitleBarView titleBar;
	TextView countView;
	private TextView startStationView;
	private TextView endStationView;
	TextView totalPriceView;
	private ImageView countDownView;
	private ImageView countUpView;
	private Button buyConfirmButton;
	
	SingleTicketHelper ticketHelper;
	
	private static String cachedValueA = null;
	private static String cachedValueB = null;
	
	private GarnoNixManager paymentHelper;
	private TicketService orderService;
	GenerateTicketorderRs orderResult;
	ArrayList<Integer> ticketIds = new ArrayList<Integer>();
	private WalletGateway pricingService;
	ArrayList<SingelTicketFixedPricePool> fixedPricePools = new ArrayList<SingelTicketFixedPricePool>();
	
	

	private static final int REQUEST_CODE_103 = 103;
	private static final int REQUEST_CODE_104 = 104;
	private static final int REQUEST_CODE_105 = 105;

	// 选择车站请求
	private static final int REQUEST_START_STATION = 101;
	private static final int REQUEST_END_STATION = 102;

	// 校验起点(1)或终点(2)
	private static final int RESULT_ONE = 1;
	private static final int RESULT_TWO = 2;

	private StationCode startStation;
	private StationCode endStation;
	/**
	 * validateOrder refuses to place an order while this is below 1, so a purchase is blocked
	 * until a positive price has been stored.
	 */
	int priceAmount;
	/**
	 * Sent to generateTicketOrder as is; resetSelection puts it back to 0.
	 */
	int ticketType;
	/**
	 * Holds the Java default 0 until resetSelection sets it to 1; validateOrder rejects any value
	 * below 1.
	 */
	int ticketCount;
	int selectedCount = 0;
	/**
	 * Static, so the upper bound used by the count-up button is shared by every instance of this
	 * fragment.
	 */
	static int maxTicketCount;
	String priceUnit;
	private String cityCodeKey = "";
	
	public static BuyTicketFrament newInstance() {
		return new BuyTicketFrament();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.log(TAG, "onCreate");
		activity = (HomeActivity) getActivity();
		IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_LOGOUT_AND_CLEAR_STATION");
		// stationReceiver is a field initializer, so it already exists here, and onDestroy
		// unregisters the same object.
		LocalBroadcastManager.getInstance(activity).registerReceiver(
                stationReceiver, filter);
		
		paymentHelper = new GarnoNixManager(activity, this);
		orderService = new TicketService(activity);
		pricingService = new WalletGateway(activity);
		ticketHelper = new SingleTicketHelper(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.log(TAG, "onCreateView");
		// The inflated root is kept across view recreation, so widgets and listeners are set up
		// only once; onDestroyView detaches it so it can be returned again.
		if (rootView == null) {
			rootView = View.inflate(activity, R.layout.fragment_buy_ticket,
					null);
			titleBar = (TitleBarView) rootView.findViewById(R.id.title_bar);
			titleBar.setTitle(R.string.nfc_card);
			priceUnit = getResources().getString(R.string.st_renminbi);
			startStationView = (TextView) rootView
					.findViewById(R.id.tv_start_station);
			endStationView = (TextView) rootView.findViewById(R.id.tv_end_station);
			startStationView.setOnClickListener(this);
			endStationView.setOnClickListener(this);

			countView = (TextView) rootView.findViewById(R.id.tv_count);
			countDownView = (ImageView) rootView
					.findViewById(R.id.ticket_count_down);
			countUpView = (ImageView) rootView.findViewById(R.id.ticket_count_up);
			buyConfirmButton = (Button) rootView
					.findViewById(R.id.buy_confirm);

			totalPriceView = (TextView) rootView
					.findViewById(R.id.tv_total_price);

			buyConfirmButton.setOnClickListener(this);
			countDownView.setOnClickListener(this);
			countUpView.setOnClickListener(this);
			
		}
		// Runs on every onCreateView, even when the cached root is reused, so the maximum ticket
		// count is requested again each time the view is shown.
		loadTicketRules();
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// Taps that arrive too quickly after the last one are dropped, so a double tap on confirm
		// cannot start two orders.
		if (AppStateUtil.isFastDoubleClick()) {
			return;
		}

		switch (v.getId()) {
		case R.id.tv_start_station:
			Intent startIntent = new Intent(activity,
					STSelectStaionActivity.class);

			// Only the start-station picker gets this index extra; both pickers get the chosen
			// city code from preferences.
			startIntent.putExtra("index_start_station", REQUEST_START_STATION);
			startIntent.putExtra("cityCode",PreferenceUtil.getString(activity, "choiceCityCode"));
			startActivityForResult(startIntent, REQUEST_START_STATION);
			break;
		case R.id.tv_end_station:
			Intent endIntent = new Intent(activity,
					STSelectStaionActivity.class);
			endIntent.putExtra("cityCode",PreferenceUtil.getString(activity, "choiceCityCode"));
			startActivityForResult(endIntent, REQUEST_END_STATION);
			break;
		case R.id.ticket_count_down:
			Logger.log(TAG, "-1  max = " + maxTicketCount);
			// The count never goes below 1 this way: at 3 a tap gives 2 and schedules a total
			// refresh, while at 1 nothing happens.
			if (ticketCount > 1) {
				ticketCount--;
				countView.setText("" + ticketCount);
				scheduleRefresh();
			}
			break;
		case R.id.ticket_count_up:
			Logger.log(TAG, "+1  max = " + maxTicketCount);
			// The count stops at maxTicketCount: with a maximum of 5, a tap at 4 gives 5 and a tap
			// at 5 does nothing.
			if (ticketCount < maxTicketCount) {
				ticketCount++;
				countView.setText("" + ticketCount);
				scheduleRefresh();
			}
			break;
		case R.id.buy_confirm:
			// Login and phone binding are checked here and again inside validateOrder, so
			// placeOrder is reached only when both hold.
			if (BizApplication.getInstance().isLogin()) {
				if (LoginHelper.isPhoneBound(activity)) {
					validateOrder();
				} else {
					activity.showBindPhoneDialog(activity);
				}
			} else {
				startActivity(new Intent(activity, LoginActivity.class));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Needs both stations to be non-null; tryQueryPrice guarantees this before calling. The
	 * loading dialog is shown first.
	 */
	final void queryPrice() {
		showLoading2();
		orderService.getTicketPriceByStation("4100", startStation.getStationCode(),
				endStation.getStationCode(), new TicketPriceCallback(this));
	}

	/**
	 * The checks run in order and only the first failure is shown. For example, with a start
	 * station set but no end station, only the end-station message appears, even if the count or
	 * price is also invalid.
	 */
	private void validateOrder() {
		if (startStation == null) {
			Toast.makeText(activity,
					getResources().getString(R.string.st_please_select_start_station),
					Toast.LENGTH_SHORT).show();
		} else if (endStation == null) {
			ToastUtils.showMessage(activity,
					getResources().getString(
							R.string.st_please_select_end_station));
		}else if(ticketCount < 1 || priceAmount < 1){
			Toast.makeText(activity,
					getResources().getString(R.string.st_not_pay_ticket),
					Toast.LENGTH_SHORT).show();
		} else if (BizApplication.getInstance().isLogin()) {
			if (LoginHelper.isPhoneBound(getActivity())) {
				placeOrder();
			} else {
				activity.showBindPhoneDialog(activity);
			}
		} else {
			startActivity(new Intent(getActivity(), LoginActivity.class));
		}
	}

	private void showLoading2() {
		BizApplication.getInstance().getLoadingDialog(activity, true).show();
	}

	final void dismissLoading2() {
		BizApplication.getInstance().dismissLoadingDialog();
	}

	/**
	 * Shows the loading dialog and requests a payment token, passing a callback object that wraps
	 * this fragment.
	 */
	final void submitPayment() {
		showLoading2();
		pricingService.getGarnonixToken(new GarnonixTokenCallback(this));
	}

	@Override
	public void onPaySuccess(Message msg, String memo) {
		resetSelection();
		Logger.log(TAG, "PaySucess=" + msg);

		postDelayedCallback(999);
	}

	@Override
	public void onPayFailed(Message msg) {
		Logger.log(TAG, "PayFailed=" + msg);

		paymentHelper.showPayMemo(msg);

		String memo = null;

		// msg.obj must be a String. If it is not valid JSON or lacks result_status, the exception
		// is logged, memo stays null, and the selection is kept.
		try {
			memo = new JSONObject((String) msg.obj).getString("result_status");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Logger.log(TAG, "测试pay result memo = " + memo);

		// 6001: 用户取消支付
		if (TextUtils.equals(memo, "6001")) {
			resetSelection();
		}
	}

	@Override
	public void onSignatureInvalid() {
		Logger.log(TAG, "SignatureInvalid");
		paymentHelper.showSignatureInvalid();
	}

	@Override
	public void onOrderNotOk(Message msg, String memo) {
		// Only shows the payment memo; the current selection is not cleared.
		paymentHelper.showPayMemo(msg);
	}

	private void postDelayedCallback(int orderStatus) {
		// The Handler binds to the calling thread's looper, and the runnable runs 300 ms later.
		new Handler()
				.postDelayed(new PayOrderRunnable(this, orderStatus), 300);
	}

	/**
	 * Uses the current stations, ticketType and ticketCount, so validateOrder's checks must pass
	 * before this is reached.
	 */
	final void placeOrder() {
		showLoading2();
		String id = LoginHelper.getUserId(activity);
		orderService.generateTicketOrder("0", id, "4100", startStation.getStationCode(),
				endStation.getStationCode(), ticketType, ticketCount,
				new GenerateOrderCallback(this));
	}

	final void handleOrderResult(GenerateTicketorderRs result) {
		// An empty or null cached token sends the flow to submitPayment to fetch one; otherwise
		// the order's payment info is paid at once with the cached token.
		if (TextUtils.isEmpty(BizApplication.getInstance().getGarnonixToken())) {
			submitPayment();
		} else {
			paymentHelper.pay(result.getGarnonixPayInfo(),
					BizApplication.getInstance().getGarnonixToken());
		}
	}

	/**
	 * Runs when at least one station is chosen, and posts the total-price updater after 100 ms.
	 */
	final void scheduleRefresh() {
		if (startStation != null || endStation != null) {
			new Handler().postDelayed(new TotalPriceUpdater(this), 100);
		}
	}

	final void queryPriceForCity(String cityCode) {
		orderService.getTicketPriceList("4100", cityCode, new TicketPriceListCallback(this,
				cityCode));
	}

	final void loadTicketRules() {
		orderService.getBuySingleTicketMaxNum("4100", new MaxNumCallback(this));
	}

	@Override
	public void onDestroyView() {
		// Removes the cached root from its old parent so that returning it again from onCreateView
		// can attach it to a new container.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		parent.removeView(rootView);
		super.onDestroyView();
		Logger.log(TAG, "onDestoryView");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.log(TAG, "onDestroy");
		LocalBroadcastManager.getInstance(activity).unregisterReceiver(
				stationReceiver);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 201 with a non-null station extra is handled; any other result leaves
		// the selection unchanged.
		if (resultCode == 201) {
			StationCode station = (StationCode) data
					.getSerializableExtra("station");
			if (station != null) {
				if (requestCode == REQUEST_START_STATION) {
					selectStartStation(station);
				} else if (requestCode == REQUEST_END_STATION) {
					selectEndStation(station);
				}

				scheduleRefresh();
			}
		}
	}

	/**
	 * Applies the airport rule against the current end station. If the end station is flagged Y,
	 * as equalsIgnoreCase makes "y" count too, a non-airport start is rejected; if it is not
	 * flagged, an airport start is rejected. When no end station is set, any station passes.
	 */
	private void selectStartStation(StationCode station) {

		// 机场线车站只能与机场线车站组合
		if (endStation != null) {
			if (endStation.getToAirportYn().equalsIgnoreCase("Y")) {
				LineCode lineCode = MetroDataHelper
						.getLineCode(endStation.getLineCode());
				if (!station.getToAirportYn().equalsIgnoreCase("Y")) {
					// If the line lookup returns null, no message is shown, but the return below
					// still rejects the pick.
					if (lineCode != null)
						ToastUtils.showMessage(
								activity,
								String.format(
										getString(R.string.start_station_must_belong_to_this_line),
										lineCode.getLineNameZH()));
					return;
				}
			} else {
				if (station.getToAirportYn().equalsIgnoreCase("Y")) {
					LineCode lineCode = MetroDataHelper
							.getLineCode(station.getLineCode());
					if (lineCode != null)
						ToastUtils.showMessage(
								activity,
								String.format(
										getString(R.string.start_station_must_not_belong_to_this_line),
										lineCode.getLineNameZH()));
					return;
				}
			}
		}
		
		// 城市 4401 中 68 号线的车站转到云闸机页面
		if (station.getLineCode().equals("68") && BizApplication.getInstance().getCityCode().equals("4401")) {
			Intent stationIntent = new Intent();
			stationIntent.putExtra("station", station);
			stationIntent.setClass(activity, STCloudGateActivity.class);
			stationIntent.putExtra("cityCode", BizApplication.getInstance().getCityCode());
			// In this branch startStation is not changed; the station is only handed to the
			// cloud-gate screen.
			startActivity(stationIntent);
        } else {
        	this.startStation = station;
    		// The conflict check can set startStation back to null, which is why the check below
    		// runs; when it is cleared, the label keeps its previous text.
    		checkStationConflict(RESULT_ONE);
            if (startStation != null) {
            	startStationView.setText(station.getStationNameZH());
				startStationView.setTextColor(getResources().getColor(R.color.st_order_price_text));
    			tryQueryPrice();
    		}
        }
	}

	/**
	 * Mirrors selectStartStation with the roles swapped: the airport flag of the current start
	 * station decides whether the picked end station may be an airport-line station.
	 */
	private void selectEndStation(StationCode station) {
		
		// 机场线车站只能与机场线车站组合
		if (startStation != null) {
			if (startStation.getToAirportYn().equalsIgnoreCase("Y")) {
				if (!station.getToAirportYn().equalsIgnoreCase("Y")) {
					LineCode lineCode = MetroDataHelper
							.getLineCode(startStation.getLineCode());
					if (lineCode != null)
						ToastUtils.showMessage(
								activity,
								String.format(
										getString(R.string.end_station_must_belong_to_this_line),
										lineCode.getLineNameZH()));
					return;
				}
			} else {
				if (station.getToAirportYn().equalsIgnoreCase("Y")) {
					LineCode lineCode = MetroDataHelper
							.getLineCode(station.getLineCode());
					if (lineCode != null)
						ToastUtils.showMessage(
								activity,
								String.format(getString(R.string.end_station_must_not_belong_to_this_line), lineCode.getLineNameZH()));
					return;
				}
			}
		}
		
		// 城市 4401 中 68 号线的车站转到云闸机页面
		if (station.getLineCode().equals("68") && BizApplication.getInstance().getCityCode().equals("4401")) {
			Intent stationIntent = new Intent();
			stationIntent.putExtra("station", station);
			stationIntent.setClass(activity, STCloudGateActivity.class);
			stationIntent.putExtra("cityCode", BizApplication.getInstance().getCityCode());
			startActivity(stationIntent);
        } else {
        	this.endStation = station;
			// If the end station matches the start station by name, it is cleared here, so the
			// label update and price query below are skipped.
			checkStationConflict(RESULT_TWO);
			if (endStation != null) {
				endStationView.setText(station.getStationNameZH());
				endStationView.setTextColor(getResources().getColor(R.color.st_order_price_text));
				tryQueryPrice();
			}
        }
	}
	

	/**
	 * 起点与终点为同一车站时,清除刚选择的一方并提示
	 * 
	 * @param which 1 校验起点 / 2 校验终点
	 */
	private void checkStationConflict(int which) {
		// Only the side that was just chosen is cleared and the other side is kept; the station
		// labels are not reset here.
		switch (which) {
		case RESULT_ONE:
			if (endStation != null && startStation != null) {
				if (isSameStation(endStation, startStation)) {
					startStation = null;
					Toast.makeText(activity, this.getString(R.string.st_slelect_different_station), Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case RESULT_TWO:
			if (endStation != null && startStation != null) {
				if (isSameStation(startStation, endStation)) {
					endStation = null;
					Toast.makeText(activity, this.getString(R.string.st_slelect_different_station), Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
	}

	private void clearStartStation() {
		startStation = null;
		startStationView.setText(getString(R.string.st_start_station2));
		startStationView.setTextColor(getResources().getColor(R.color.select_station_hint));
	}

	private void clearEndStation() {
		endStation = null;
		endStationView.setText(getString(R.string.st_end_station));
		endStationView.setTextColor(getResources().getColor(R.color.select_station_hint));
	}

	/**
	 * Stations match on their trimmed Chinese names, not on station codes. For example, "Station A
	 * " and "Station A" count as the same station, even on different lines.
	 */
	private boolean isSameStation(StationCode stationA, StationCode stationB) {
		if (stationA != null && stationB != null) {
			return stationA.getStationNameZH().trim()
					.equals(stationB.getStationNameZH().trim());
		}
		return false;
	}

	private void tryQueryPrice() {
		if (startStation != null && endStation != null) {
			// The price query runs only when both stations are set and the end-station label is
			// not empty.
			if (!TextUtils.isEmpty(endStationView.getText())) {
				queryPrice();
			}
		}
	}
	private final BroadcastReceiver stationReceiver = new LogoutReceiver(this);
	
	/**
	 * Public, and each view is null-checked, because this can run before onCreateView has inflated
	 * the widgets. It sets the station labels to please_select_station without changing their text
	 * colour, sets the count back to 1 and ticketType to 0, and sets the total to the zero-price
	 * text.
	 */
	public void resetSelection() {
		startStation = null;
		endStation = null;
		Logger.log(TAG, "起点----" + startStation + "终点----" + endStation);
		if (startStationView != null)
			startStationView.setText(getString(R.string.please_select_station));
		if (endStationView != null)
			endStationView.setText(getString(R.string.please_select_station));
		ticketType = 0;
		ticketCount = 1;
		if (countView != null)
			countView.setText("" + ticketCount);
		if (totalPriceView != null)
			totalPriceView.setText(getString(R.string.st_renminbi0));
	}
}
