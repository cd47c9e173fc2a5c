/*
 * Sells single-journey tickets between a start and end station passed in through the launching
 * Intent. onCreate reads the service id and both StationCode extras, fills the station and line
 * badges, then requests fares; the price grid reads priceList and highlights the cell at
 * selectedIndex. The buy button passes a repeat-tap guard, a count check, a login check and a
 * phone-binding check before submitOrder creates the order. Paying needs the Garnonix token held
 * by BizApplication: when it is empty a new one is fetched, otherwise payService.pay runs, and the
 * outcome comes back through the PayResultListener methods.
 */
package com.telrodex.csmetro.singleticket;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseActivity;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.util.PreferenceUtil;
import com.telrodex.csmetro.statistics.StatisticsHelper;
import com.telrodex.csmetro.gateway.TicketService;
import com.telrodex.csmetro.gateway.WalletGateway;
import com.telrodex.csmetro.gateway.model.singleticket.GenerateTicketorderRs;
import com.telrodex.csmetro.gateway.model.singleticket.StationCode;
import com.telrodex.csmetro.login.LoginActivity;
import com.telrodex.csmetro.login.LoginHelper;
import com.telrodex.csmetro.register.RegisterThirdUserActivity;
import com.telrodex.csmetro.spservice.GarnoNixManager;
import com.telrodex.csmetro.view.RoundLineNameView;
import com.telrodex.framework.util.AppStateUtil;
import com.telrodex.framework.util.Logger;

import java.util.ArrayList;

/***
 * 按起终点站购买单程票页面
 *
 */
public class STBookByStationDetailActivity extends BaseActivity implements View.OnClickListener, GarnoNixManager.PayResultListener {

	private static final String TAG = "STBookByStationDetailActivity";
	// 票种
	int ticketType;
	/**
	 * Both start at 0. The buy button refuses to submit until each is at least 1, and ticketCount
	 * is the quantity sent with the order.
	 */
	int adultCount, ticketCount;
	private StationCode startStation, endStation;

	private String serviceId;
	private TextView startStationNameView, endStationNameView;
	private Button buyTicketButton;
	private GridView numberOptionGrid;
	private RoundLineNameView startLineNameView;
	private RoundLineNameView endLineNameView;
	private LinearLayout backLayout;
	TextView unitPriceView;
	TextView totalPriceView;
	/**
	 * Despite its name, this helper is not the payment listener. The activity itself is passed to
	 * GarnoNixManager.
	 */
	SingleTicketHelper payResultListener;
	String currencyUnit;

	private GarnoNixManager payService;
	private WalletGateway userGateway;
	private TicketService ticketGateway;
	private String pendingValue;
	// 价格列表
	PriceAdapter priceAdapter;
	/**
	 * Backs PriceAdapter. The list starts empty, so the grid shows no cells until entries are
	 * added and the adapter is notified.
	 */
	ArrayList<Integer> priceList = new ArrayList<Integer>();
	/**
	 * PriceAdapter.getView highlights the cell at this position, so by default the first cell is
	 * highlighted.
	 */
	int selectedIndex = 0;
	GenerateTicketorderRs ticketOrderResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 把该Activity放入一个Activities的列表里面
		BizApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_book_by_station_detail);

		// 初始化API
		ticketGateway = new TicketService(this);
		payResultListener = new SingleTicketHelper(this);
		userGateway = new WalletGateway(this);
		// The activity passes itself as the listener, so pay outcomes arrive in onPaySuccess,
		// onPayFailed, onSignatureInvalid and onOrderNotOk.
		payService = new GarnoNixManager(this, this);
		// 获取从上一个Activity传入的参数
		try {
			// An exception here is only printed. Any field it failed to set stays null, and
			// onCreate carries on.
			Intent intent = getIntent();
			// 取得传入的参数
			serviceId = intent.getStringExtra("service_id");

			// 取得起点和终点
			startStation = (StationCode) intent.getSerializableExtra("start_station");
			endStation = (StationCode) intent.getSerializableExtra("end_station");
		} catch (Exception e) {
			e.printStackTrace();
		}
		currencyUnit = getResources().getString(R.string.st_renminbi);
		
		
		// 实例化基础数据
		initViews();
		
		// 显示数据
		startStationNameView.setText(startStation.getStationNameZH());
		endStationNameView.setText(endStation.getStationNameZH());
		// A line badge gets its text and colour only when the station has a non-empty colour
		// string. Otherwise the badge keeps its layout defaults.
		if(!TextUtils.isEmpty(startStation.getLineBgColor()))
		{
			startLineNameView.setText(startStation.getLineShortName());
			startLineNameView.setBackgroundColor(AppStateUtil.parseColor(startStation.getLineBgColor()));
		}
		if(!TextUtils.isEmpty(endStation.getLineBgColor()))
		{
			endLineNameView.setText(endStation.getLineShortName());
			endLineNameView.setBackgroundColor(AppStateUtil.parseColor(endStation.getLineBgColor()));
		}

		// 读取价格
		loadStationPrices();

		// 设置价格列表
		priceAdapter = new PriceAdapter();
		// The adapter reads priceList directly, so later changes to that list appear only after
		// notifyDataSetChanged.
		numberOptionGrid.setAdapter(priceAdapter);
		numberOptionGrid.setOnItemClickListener(itemClickListener);

		Logger.log(TAG, "s=" + startStation.getStationNameZH() + "\ne=" + endStation.getStationNameZH());
	}

	/**
	 * This field initialiser runs before onCreate, so the listener is built with this activity
	 * before any view exists. onCreate attaches it to the grid.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new TicketNumClickListener(this);

	public void initViews() {

		startLineNameView = (RoundLineNameView) this.findViewById(R.id.tv_start_line_name);
		endLineNameView = (RoundLineNameView) this.findViewById(R.id.tv_end_line_name);
		startStationNameView = (TextView) this.findViewById(R.id.tv_start_station_name);
		endStationNameView = (TextView) this.findViewById(R.id.tv_end_station_name);
		unitPriceView = (TextView) this.findViewById(R.id.ti_unit_price);
		totalPriceView = (TextView) this.findViewById(R.id.ti_total_price);

		numberOptionGrid = (GridView) findViewById(R.id.ti_number_option);
		buyTicketButton = (Button) findViewById(R.id.btn_buy_ticket);
		backLayout = (LinearLayout) findViewById(R.id.back);
		// 设置监听器
		backLayout.setOnClickListener(this);
		buyTicketButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.log(TAG, "onResume");
		// The page statistic is paired by name: onResume starts it and onPause ends it, both using
		// the same string resource.
		StatisticsHelper.onPageStart(this, getString(R.string.statistic_STBookByStationDetailActivity));
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.log(TAG, "onPause");
		StatisticsHelper.onPageEnd(this, getString(R.string.statistic_STBookByStationDetailActivity));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// 点击返回
			finish();
			break;
		case R.id.btn_buy_ticket:
			Logger.log(TAG, "点击购买==statue===="+PreferenceUtil.getString(this, "THIRD_LOGIN_STATUE"));
			// Taps that isFastDoubleClick flags are ignored.
			if(!AppStateUtil.isFastDoubleClick()){
				// The checks run in this order: counts, then login, then phone binding.
				// submitOrder runs only when all three pass. A user who is not logged in is only
				// sent to LoginActivity, and nothing here resumes the purchase afterwards.
				if (adultCount >= 1 && ticketCount >= 1) {
					// 点击购票按钮
					if(BizApplication.getInstance().isLogin()){
						if (LoginHelper.isPhoneBound(getApplicationContext())) {
							submitOrder();
							}else{
								showBindPhoneDialog(this);
							}
							
					}else{
						Intent intent = new Intent(this,LoginActivity.class);
						startActivity(intent);
					}
				} else {
					// 提示用户不能购票
					Toast.makeText(this, R.string.cant_buy_ticket, Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}
	private void startRegisterThirdUser() {
		Intent intent = new Intent(this, RegisterThirdUserActivity.class);
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BizApplication.getInstance().removeActivity(this);
	}

	@Override
	public void onPaySuccess(Message msg, String orderNo) {
		Logger.log(TAG, "PaySucess=" + msg);
		handlePayResultDelayed(999);
	}

	/**
	 * 支付失败的处理
	 *
	 * @param msg
	 */
	@Override
	public void onPayFailed(Message msg) {
		Logger.log(TAG, "PayFailed=" + msg);
		// 显示提示信息
		payService.showPayMemo(msg);

	}

	@Override
	public void onSignatureInvalid() {
		Logger.log(TAG, "SignatureInvalid");
		payService.showSignatureInvalid();
	}

	@Override
	public void onOrderNotOk(Message msg, String outTradeNo) {
		// This handles the message the same way as onPayFailed. outTradeNo is not used.
		payService.showPayMemo(msg);

	}

	private void handlePayResultDelayed(int result) {
		// The Handler posts to the looper of the calling thread, and the result handling runs 300
		// ms later. onPaySuccess passes 999, which reaches GarnonixPayStationRunnable unchanged.
		new Handler().postDelayed(new GarnonixPayStationRunnable(this,
				result), 300);
	}

	private void showLoadingDialog() {
		BizApplication.getInstance().getLoadingDialog(this, true).show();
	}

	/**
	 * Grid adapter over priceList. Each recycled cell caches its TextView in a ViewHolder.
	 */
	class PriceAdapter extends BaseAdapter {
		// 选中的位置
		private int selectedPosition;

		/**
		 * Stores the position and calls notifyDataSetChanged to redraw. The highlight in getView
		 * is decided by the activity's selectedIndex.
		 */
		public void setSelectedPosition(int position) {
			selectedPosition = position;
			notifyDataSetChanged();
		}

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
			int price = (Integer) getItem(position);
			ViewHolder holder;
			// A cell is inflated only when convertView is null. Otherwise the holder cached in its
			// tag is reused.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(STBookByStationDetailActivity.this, R.layout.item_price_list, null);
				holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Both branches set the selected state because a recycled cell may still carry the
			// previous row's state.
			if (selectedIndex == position) {
				holder.priceText.setSelected(true);
			} else {
				holder.priceText.setSelected(false);
			}
			// The price is shown as a bare integer, with no currency added here.
			holder.priceText.setText(String.valueOf(price));
			return convertView;
		}

		class ViewHolder {
			TextView priceText;
		}
	}

	/**
	 * Dismisses the shared loading dialog that showLoadingDialog opens.
	 */
	final void resetApp() {
		BizApplication.getInstance().dismissLoadingDialog();
	}

	final void loadStationPrices() {
		// 开启对话框
		showLoadingDialog();
		// The literal code and both station codes are sent as given. The loading dialog is opened
		// first, and TicketPriceByStationCallback receives the reply.
		ticketGateway.getTicketPriceByStation("4100", startStation.getStationCode(), endStation.getStationCode(),
				new TicketPriceByStationCallback(this));
	}

	/**
	 * 提交订单
	 */
	final void submitOrder() {
		// 显示对话框
		showLoadingDialog();
		// The user id comes from LoginHelper. onClick reaches this method only after the login and
		// phone-binding checks pass.
		String userId = LoginHelper.getUserId(getApplicationContext());
		// 开启订单
		ticketGateway.generateTicketOrder(serviceId, "0", userId, "4100", startStation.getStationCode(), endStation.getStationCode(),
				ticketType, ticketCount, new GenerateTicketStationCallback(this));
	}

	/**
	 * With a stored token, the order's pay info is handed to payService. With an empty token, only
	 * loadUserInfo runs, so pay is not called on this pass.
	 */
	final void showPayForGarnonix(GenerateTicketorderRs orderResult) {
		if (TextUtils.isEmpty(BizApplication.getInstance().getGarnonixToken())) {
			loadUserInfo();
		} else {
			if (payService != null) {
				payService.pay(orderResult.getGarnonixPayInfo(), BizApplication.getInstance().getGarnonixToken());
			}
		}
	}

	final void loadUserInfo() {
		// Token 为空，需要刷新
		showLoadingDialog();
		// The loading dialog opens before the request, and TokenCallback receives the response.
		userGateway.getGarnonixToken(new TokenCallback(this));
	}

	final void refreshDelayed() {
		// Posts PriceUpdater to run after 100 ms on the calling thread's looper.
		new Handler().postDelayed(new PriceUpdater(STBookByStationDetailActivity.this), 100);
	}

	/**
	 * 读取最大购票信息
	 */
	final void loadFareRules() {
		// Uses the same literal code as the fare and order requests. MaxNumCallback receives the
		// maximum ticket count.
		ticketGateway.getBuySingleTicketMaxNum("4100", new MaxNumCallback(this));
	}
}
