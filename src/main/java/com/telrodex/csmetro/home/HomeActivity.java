/*
 * Hosts the app's main screen, where four tab fragments share one container. Bottom-bar clicks go
 * through onTabClicked to switchTab, which detaches the other three fragments and attaches the
 * chosen one. On creation it builds the gateways and helpers, wires the bottom bar, checks the
 * cached metro map and code-list versions, and then creates or restores the fragments. currentTab
 * is saved with the instance state and read back on restore. onNewIntent turns launch actions into
 * screens such as the order list or the single-ticket map, and grid taps, notice taps and back
 * presses each lead to their own screens or to exit. Requests hand their results to callback
 * objects built with this activity.
 */
package com.telrodex.csmetro.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.data.HomeDataManager;
import com.telrodex.csmetro.app.BaseActivity;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.util.PreferenceUtil;
import com.telrodex.csmetro.statistics.StatisticsHelper;
import com.telrodex.csmetro.gateway.GetEventListGateway;
import com.telrodex.csmetro.gateway.InboxGateway;
import com.telrodex.csmetro.gateway.NoticeService;
import com.telrodex.csmetro.gateway.TicketService;
import com.telrodex.csmetro.gateway.model.singleticket.MetroMap;
import com.telrodex.csmetro.gateway.model.spservice.Service;
import com.telrodex.csmetro.home.notice.LostReceiveActivity;
import com.telrodex.csmetro.home.notice.NewsActivity;
import com.telrodex.csmetro.home.notice.NoticeEventActivity;
import com.telrodex.csmetro.home.notice.NoticeFrament;
import com.telrodex.csmetro.home.page.BuyTicketFrament;
import com.telrodex.csmetro.home.page.HomeFrament;
import com.telrodex.csmetro.home.personal.PersonalInfoFragment;
import com.telrodex.csmetro.login.LoginActivity;
import com.telrodex.csmetro.login.LoginHelper;
import com.telrodex.csmetro.register.RegisterThirdUserActivity;
import com.telrodex.csmetro.singleticket.DownloadMapTilesActivity;
import com.telrodex.csmetro.singleticket.STHomeActivity;
import com.telrodex.csmetro.singleticket.SingleTicketHelper;
import com.telrodex.csmetro.singleticket.order.STMyOrderListActivity;
import com.telrodex.csmetro.singleticket.order.detail.STBuyAgainDetailActivity;
import com.telrodex.csmetro.view.BottomView;
import com.telrodex.csmetro.view.CirclePageIndicator;
import com.telrodex.csmetro.view.ptr.PtrClassicFrameLayout;
import com.telrodex.csmetro.view.viewpager.EventPagerAdapter;
import com.telrodex.csmetro.view.viewpager.LoopViewPager;
import com.telrodex.framework.util.AppStateUtil;
import com.telrodex.framework.util.Logger;
import com.telrodex.framework.downloadlibrary.DownloadConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 首页
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, BottomView.OnBottomBarClickListener {

	private static final String TAG = HomeActivity.class.getSimpleName();

	/** 首页 */
	private static final int TAB_LEFT = 0;

	/** 消息公告 */
	private static final int TAB_CENTER_RIGHT = 2;

	/** 我的 */
	private static final int TAB_RIGHT = 3;

	/**
	 * Bundle key under which onSaveInstanceState stores currentTab; initFragments reads it back
	 * and falls back to TAB_LEFT.
	 */
	private static final String EXTRA_TAB_INDEX = "tab_index";

	/**
	 * Tags given to the four fragments when they are added. After a restore, initFragments finds
	 * the existing instances by these same strings, so changing one breaks the match.
	 */
	private static final String HOME_FRAGMENT_TAG = "HomeFrament";

	private static final String BUY_TICKET_FRAGMENT_TAG = "BuyTicketFrament";

	private static final String NOTICE_FRAGMENT_TAG = "NoticeFrament";

	private static final String PERSONAL_INFO_FRAGMENT_TAG = "PersonInfoFragment";

	/**
	 * Index 1 has no named constant here; switchTab treats it as the buy-ticket tab.
	 */
	public static final int DEFAULT_TAB = 1;

	private HomeGridAdapter gridAdapter;

	private GridView gridView;

	/** 首页网格标题 */
	private String[] gridTitles;

	/** 首页网格图标 */
	private int[] gridIcons;

	/** 行数 */
	private final int MAX_COUNT = 15;
	/** 首页为1 */
	private final int FIRST_PAGE = 1;
	private final int PAGE_SIZE = 2;

	private GetEventListGateway eventGateway;
	private NoticeService noticeGateway;

	LoopViewPager bannerPager;
	CirclePageIndicator bannerIndicator;
	private PtrClassicFrameLayout refreshLayout;

	/**
	 * Page number sent with the notice list request, starting at FIRST_PAGE.
	 */
	private int pageNo = FIRST_PAGE; //默认第一页

	//公告显示
	ImageView noticeIconLeft, noticeIconRight;
	TextView noticeTextLeft, noticeTextRight;
	TextView noticeTimeLeft, noticeTimeRight;
	int pictureOffsetWidth;
	int pictureOffsetHeight;
	String defaultUrl;
	String noticeIdUrl;
	String noticeIdUrl2;

	/** 当前的标签 */
	public int currentTab = TAB_LEFT;

	private FragmentManager fragmentManager;
	private HomeFrament homeFragment;
	private BuyTicketFrament buyTicketFragment;
	private NoticeFrament noticeFragment;
	PersonalInfoFragment personalInfoFragment;

	private InboxGateway userGateway;
	private TicketService metroGateway;
	private boolean refreshing = false;
	private BottomView bottomBar;

	/**
	 * Time of the last back press that showed the exit hint. It is zero until the first press, so
	 * the first press always shows the hint.
	 */
	private long lastBackPressTime;

	private String mMobileKey;

	SingleTicketHelper singleTicketHelper;

	HomeDataManager mapHelper;

	EventPagerAdapter pagerAdapter = null;

	private int pendingCount;

	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	private ArrayList<Service> services = new ArrayList<Service>();


	ExecutorService executor = Executors.newCachedThreadPool();

	EventPagerAdapter.EventItemClickListener pageListener = new EventItemClickHandler(this);

	Map<String, Integer> pendingMap = new HashMap<String, Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		Logger.log(TAG, "onCreate");

		noticeGateway = new NoticeService(this);
		eventGateway = new GetEventListGateway(this);
		// Registered with the application here and removed again at the end of onDestroy.
		BizApplication.getInstance().addActivity(this);

		mapHelper = new HomeDataManager(this);
		singleTicketHelper = new SingleTicketHelper(this);
		// The bottom bar must exist before initFragments, because its restore path calls
		// switchTab, which updates bottomBar.
		initBottomBar();

		// fragmentManager and metroGateway are assigned here because checkMapVersion and
		// initFragments use them right after.
		fragmentManager = getSupportFragmentManager();
		userGateway = new InboxGateway(getApplicationContext());
		metroGateway = new TicketService(getApplicationContext());

		checkMapVersion();
		initFragments(savedInstanceState);
	}

	/**
	 * 初始化底部选项条
	 */
	private void initBottomBar() {
		pictureOffsetWidth = getResources().getDimensionPixelOffset(R.dimen.home_pic_off_width);
		pictureOffsetHeight = getResources().getDimensionPixelOffset(R.dimen.home_pic_off_height);
		bottomBar = (BottomView) findViewById(R.id.bottom_bar);
		bottomBar.setOnBottomBarClickListener(this);
	}

	/**
	 * 初始化主页内容
	 */
	private void initFragments(Bundle savedInstanceState) {
		// On restore the fragments already in the manager are reused instead of adding new ones.
		if (savedInstanceState != null) {
			homeFragment = (HomeFrament) fragmentManager.findFragmentByTag(HOME_FRAGMENT_TAG);
			buyTicketFragment = (BuyTicketFrament) fragmentManager.findFragmentByTag(BUY_TICKET_FRAGMENT_TAG);
			noticeFragment = (NoticeFrament) fragmentManager.findFragmentByTag(NOTICE_FRAGMENT_TAG);
			personalInfoFragment = (PersonalInfoFragment) fragmentManager.findFragmentByTag(PERSONAL_INFO_FRAGMENT_TAG);
			// Reuse needs all four fragments. If any one is missing, fresh instances are built and
			// added as on a first launch.
			if (homeFragment != null && buyTicketFragment != null && noticeFragment != null && personalInfoFragment != null) {
				currentTab = savedInstanceState.getInt(EXTRA_TAB_INDEX, TAB_LEFT);
				// Re-applies the attach and detach state for the saved tab and syncs the bottom
				// bar with it.
				switchTab(currentTab);
				return;
			}
		}
		homeFragment = HomeFrament.newInstance();
		buyTicketFragment = BuyTicketFrament.newInstance();
		noticeFragment = NoticeFrament.newInstance();
		personalInfoFragment = PersonalInfoFragment.newInstance();


		// All four fragments are added to one container in a single transaction, and three are
		// detached at once so only the home fragment has a view. Later switches only attach and
		// detach, so these instances are kept.
		FragmentTransaction ft = fragmentManager.beginTransaction();

		ft.add(R.id.lly_content, homeFragment, HOME_FRAGMENT_TAG);
		ft.add(R.id.lly_content, buyTicketFragment, BUY_TICKET_FRAGMENT_TAG);
		ft.add(R.id.lly_content, noticeFragment, NOTICE_FRAGMENT_TAG);
		ft.add(R.id.lly_content, personalInfoFragment, PERSONAL_INFO_FRAGMENT_TAG);

		ft.detach(buyTicketFragment);
		ft.detach(noticeFragment);
		ft.detach(personalInfoFragment);

		// Allowing state loss keeps the commit from throwing if the activity's state has already
		// been saved.
		ft.commitAllowingStateLoss();
	}

	public void onTabSelected(int tabIndex) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsHelper.onResume(this);
		Logger.log(TAG, "onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.log(TAG, "onPause");
		StatisticsHelper.onPause(this);
	}

	@Override
	protected void onDestroy() {
		Logger.log(TAG, "onDestroy");
		// Removes the home, buy-ticket and personal fragments before super.onDestroy. State loss
		// is allowed because the instance state may already be saved by now.
		fragmentManager.beginTransaction().remove(homeFragment).remove(buyTicketFragment).remove(personalInfoFragment).commitAllowingStateLoss();
		super.onDestroy();
		BizApplication.getInstance().removeActivity(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Saved so a recreated activity reopens the same tab, but initFragments only uses it when
		// all four tagged fragments are found.
		savedInstanceState.putInt(EXTRA_TAB_INDEX, currentTab);
		Logger.log(TAG, "onSaveInstanceState");
	}

	@Override
	public void onBackPressed() {
		// Two presses within 1500 ms exit the app. A press at t shows the hint and records t, and
		// a second press at t+1000 calls exitApp. A press at t+2000 instead shows the hint again
		// and restarts the window.
		if (System.currentTimeMillis() - lastBackPressTime > 1500) {
			Toast.makeText(getApplicationContext(), getString(R.string.double_click_exit), Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			BizApplication.getInstance().exitApp();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logger.log(TAG, "onNewIntent");
		String action = intent.getAction();
		Logger.log(TAG, "action = " + action);

		// An empty operator is set to CU first, so the operator check below passes whenever the
		// operator was unset.
		if (TextUtils.isEmpty(BizApplication.getInstance().getOperator())) {
			BizApplication.getInstance().setOperator("CU");
			Logger.log(TAG, "运营商是 " + BizApplication.getInstance().getOperator());
		}
		// Only a non-empty action other than the install-success broadcast is handled, and only
		// for operator CU; anything else is ignored.
		if (BizApplication.getInstance().getOperator().equals("CU") && !TextUtils.isEmpty(action) && !action.equals("com.telrodex.shankephone.ACTION_SERVICE_INSTALL_SUCCESS")) {
			//自动跳转到再次购买逇详情页
			if (action.equals("com.telrodex.shankephone.ACTION_LAUNCH_BUYAGAIN_BY_GETTICKETCOMPLETE")) {
				//取出Extra数据
				String orderId = intent.getStringExtra("single_ticket_orderId");
				String cityCode = intent.getStringExtra("cityCode");
				Logger.log(TAG, "HOrderNO=" + orderId + " citycode = " + cityCode);

				Intent i = new Intent(this, STBuyAgainDetailActivity.class);
				i.putExtra("single_ticket_orderId", orderId);
				i.putExtra("cityCode", cityCode);
				startActivity(i);
			} else if (action.equals("com.telrodex.shankephone.ACTION_LAUNCH_ORDERLIST_BY_PAYTICKETCOMPLETE")) {
				//自动跳转到我的订单页
				Intent i = new Intent(this, STMyOrderListActivity.class);
				startActivity(i);
			} else if (action.equals("com.telrodex.shankephone.ACTION_RELOAD_MAP_VIEW")) {
				// The map is passed on unchanged. If the extra is missing, getSerializableExtra
				// returns null and that null is forwarded.
				MetroMap map = (MetroMap) intent.getSerializableExtra("metro_map");

				//将地铁地图信息传递到下一个界面
				Intent startSTIntent = new Intent(this, STHomeActivity.class);
				// Uses the same service id and choice number as the grid's first item, so both
				// routes open the single-ticket screen the same way.
				startSTIntent.putExtra("service_id", "100008"); // 服务ID
				startSTIntent.putExtra("choice_num", "001"); // 选号
				startSTIntent.putExtra("metro_map", map);
				startActivity(startSTIntent);

			}
		}

	}

	/**
	 * Maps the clicked bottom-bar view to a tab index and stores it in currentTab for
	 * onSaveInstanceState. It calls switchTab only when that tab's fragment is not already
	 * visible, so tapping the current tab skips the fragment transaction.
	 */
	private void onTabClicked(View view) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		switch (view.getId()) {
			case R.id.lly_left:
				currentTab = TAB_LEFT;
				if (!homeFragment.isVisible()) {
					switchTab(TAB_LEFT);
				}
				break;
			case R.id.lly_center_left:
				currentTab = 1;
				if (!buyTicketFragment.isVisible()) {
					switchTab(1);
				}
				break;
			case R.id.lly_center_right:
				currentTab = TAB_CENTER_RIGHT;
				if (!noticeFragment.isVisible()) {
					switchTab(TAB_CENTER_RIGHT);
				}
				break;
			case R.id.lly_right:
				currentTab = TAB_RIGHT;
				if (!personalInfoFragment.isVisible()) {
					switchTab(TAB_RIGHT);
				}
				break;
		}
		ft.commit();
	}

	final void loadUserInfo() {
		// The unread inbox count is requested only for a logged-in user, and HomeUnreadCallback
		// receives the result.
		if (BizApplication.getInstance().isLogin()) {
			userGateway.getInboxMessageUnreadCnt(new HomeUnreadCallback(this));
		}
	}

	/**
	 * Detaches the other three fragments and attaches the chosen one in one transaction, then
	 * moves the bottom-bar highlight. It does not set currentTab, so callers must do that. An
	 * index outside 0 to 3 commits an empty transaction but still passes the index to the bottom
	 * bar.
	 */
	public void switchTab(int tabIndex) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		switch (tabIndex) {
			case TAB_LEFT:
				ft.detach(buyTicketFragment);
				ft.detach(noticeFragment);
				ft.detach(personalInfoFragment);
				ft.attach(homeFragment);
				break;
			case 1:
				ft.detach(homeFragment);
				ft.detach(personalInfoFragment);
				ft.detach(noticeFragment);
				ft.attach(buyTicketFragment);
				break;
			case TAB_CENTER_RIGHT:
				ft.detach(homeFragment);
				ft.detach(buyTicketFragment);
			    ft.detach(personalInfoFragment);
			    ft.attach(noticeFragment);
					break;
			case TAB_RIGHT:
				ft.detach(homeFragment);
				ft.detach(buyTicketFragment);
				ft.detach(noticeFragment);
				ft.attach(personalInfoFragment);
				break;
		}
		ft.commitAllowingStateLoss();
		bottomBar.setCurrentTab(tabIndex);
	}

	public static int getCurrentTab() {
		// Returns the static sCurrentTab, a separate field from the instance currentTab that tab
		// clicks update.
		return sCurrentTab;
	}

	static int sCurrentTab;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_notice_bar:
				// Guarded against fast double clicks, so a quick second tap does not open
				// NewsActivity twice.
				if (!AppStateUtil.isFastDoubleClick())
					startActivity(new Intent(this, NewsActivity.class));
				break;
			case R.id.ll_home_notice1: {
				Intent intent = new Intent(this, NoticeEventActivity.class);
				// Both notice rows send the same defaultUrl and differ only in which address goes
				// under noticeIdUrl.
				intent.putExtra("defaultUrl", defaultUrl);
				intent.putExtra("noticeIdUrl", noticeIdUrl);
				startActivity(intent);
				break;
			}
			case R.id.ll_home_notice2: {
				Intent intent = new Intent(this, NoticeEventActivity.class);
				intent.putExtra("defaultUrl", defaultUrl);
				intent.putExtra("noticeIdUrl", noticeIdUrl2);
				startActivity(intent);
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Fast repeat taps are dropped before any grid position is handled.
		if (!AppStateUtil.isFastDoubleClick()) {
			if (parent.getId() == R.id.gv_home) { // 如果是点击主页网格
				Logger.log(TAG, "点击的grid ====" + position);
				// Positions 0, 1, 3 and 4 have actions, while position 2 and any higher position
				// do nothing.
				switch (position) {
					case 0: { // 单次买票
						// Sets the shared map config and the city code to 4100 before the
						// single-ticket screen starts.
						BizApplication.getInstance().getMapConfig().init(4650, 3600, "4100");
						BizApplication.getInstance().setCityCode("4100");

						Intent startSTIntent = new Intent(this, STHomeActivity.class);
						startSTIntent.putExtra("service_id", "100008"); // 服务ID
						startSTIntent.putExtra("choice_num", "001"); // 选号
						startActivity(startSTIntent);
						break;
					}
					case 1:
						// The order list needs a login. Logged-out users go to LoginActivity, and
						// logged-in users without a stored phone number go to
						// RegisterThirdUserActivity instead.
						if (BizApplication.getInstance().isLogin()) {
							if (TextUtils.isEmpty(LoginHelper.getPhoneNumber(this))) {
								startActivity(new Intent(this, RegisterThirdUserActivity.class));
								break;
							}

							Intent myorders = new Intent();
							myorders.setClass(this, STMyOrderListActivity.class);
							myorders.putExtra("categorycode", "DCP");
							myorders.putExtra("tickettitle", getString(R.string.single_ticket));
							myorders.putExtra("cityCode", "");
							myorders.putExtra("cityName", "");
							startActivity(myorders);

						} else {
							startActivity(new Intent(this, LoginActivity.class));
						}
						break;
					case 3:
						startActivity(new Intent(this, NewsActivity.class));
						break;
					case 4:
						startActivity(new Intent(this, LostReceiveActivity.class));
						break;
				}
			}
		}
	}

	private void loadMapInBackground(String mapVersion) {
		// The dialog is shown on the calling thread before CacheTicketTask starts on a new thread
		// with the map version.
		showProgress(getString(R.string.st_init));
		CacheTicketTask cacheTask = new CacheTicketTask(this, mapVersion);
		new Thread(cacheTask).start();
	}

	final void openDownloadMapTiles() {
		Intent i = new Intent(this, DownloadMapTilesActivity.class);
		startActivity(i);
	}


	@Override
	public void onLeftClicked(View v) {
		onTabClicked(v);
	}

	@Override
	public void onCenterLeftClicked(View v) {
		onTabClicked(v);
	}

	@Override
	public void onCenterRightClicked(View v) {
		onTabClicked(v);
	}

	@Override
	public void onRightClicked(View v) {
		onTabClicked(v);
	}


	/**
	 * 显示进度框
	 * 
	 * @param message
	 */
	private void showProgress(String message) {
		BizApplication.getInstance().createProgressDialog(this, message, true).show();
	}

	final void reloadMetroConfig() {
		BizApplication.getInstance().reloadConfig();
	}


	/**
	 * Stops the banner's auto scroll if the pager exists, ends the pull-to-refresh state and
	 * requests the event list. The same code is also passed to HomeEventCallback.
	 */
	final void loadBanner(int code) {
		if (bannerPager != null) {
			bannerPager.stopAutoScroll();
		}

		finishRefresh(code);

		eventGateway.getEventList(new HomeEventCallback(this, code));
	}


	private void refreshData() {
		// Code 1 is the value finishRefresh tests for.
		loadBanner(1);
		loadNoticeList();
	}

	/**
	 * 加载公告信息
	 */
	private void loadNoticeList() {
		// Requests up to MAX_COUNT (15) notices for the current pageNo, and NoticeCallback handles
		// the reply.
		noticeGateway.getNoticesList(1, pageNo, MAX_COUNT, new NoticeCallback(this));
	}


	/**
	 * Both branches end the refresh layout's refreshing state: code 1 calls it directly and any
	 * other code goes through refreshComplete.
	 */
	final void finishRefresh(int code) {
		if (code == 1) {
			refreshLayout.refreshComplete();//完成刷新事件
		} else {
			refreshComplete();
		}
	}

	private void refreshComplete() {
		refreshLayout.refreshComplete();
	}

	/**
	 * 格式化时间
	 *
	 * @param timeView
	 * @param time
	 */
	final void formatTime(TextView timeView, String time) {
		// Expects at least 14 characters: the first four, then pairs joined by dashes, three
		// spaces and colons. For example, "12345678901234" shows as "1234-56-78   90:12:34", and a
		// shorter string makes substring throw StringIndexOutOfBoundsException.
		timeView.setText(time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8) + "   " + time.substring(8, 10) + ":" + time.substring(10, 12)
				+ ":" + time.substring(12, 14));
	}

	private void checkMapVersion() {
		// The line and station values are read before the zero checks below write 1, so the
		// version check still receives 0 on a first run.
		int line = PreferenceUtil.getInt(this, "version_line_code");
		int station = PreferenceUtil.getInt(this, "version_station_code");
		// The local map version comes from the file named version under the 4100 folder of the
		// metro cache directory.
		String mapVersion = AppStateUtil.readFile(DownloadConstants.getMetroCacheDir(this).getPath() + File.separator + "4100" + File.separator + "version");
		Logger.log(TAG, "map versionInfo = " + mapVersion);
		// A zero value stores 1 and downloads that code list, so once 1 is stored this download is
		// skipped on later checks.
		if (line == 0) {
			PreferenceUtil.putInt(this, "version_line_code", 1);
			downloadLineData();
		}
		if (station == 0) {
			PreferenceUtil.putInt(this, "version_station_code", 1);
			downloadStationData();
		}

		// VersionCheckCallback receives the line value as originally read, together with this
		// activity.
		metroGateway.checkMetroMapInfoVersion(mapVersion, line, station, new VersionCheckCallback(this, line));
	}

	final void downloadLineData() {
		// Both code lists are fetched for city 4100, and the station request passes an empty
		// second argument.
		metroGateway.getLineCodeList("4100", new LineCodeCallback(this));
	}

	final void downloadStationData() {
		metroGateway.getStationCodeList("4100", "", new StationCodeCallback(this));
	}

	/**
	 * Backs the home grid: the item count is gridTitles.length, no item has a data object, and
	 * each id is its position. gridTitles must be set before the adapter is used.
	 */
	class HomeGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return gridTitles.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			GridViewHolder holder = null;
			// A cell is inflated and its two views are cached in a holder tag only when no
			// recycled view is given; recycled cells reuse that holder.
			if (convertView == null) {
				holder = new GridViewHolder();
				convertView = View.inflate(HomeActivity.this, R.layout.home_grid_item, null);
				holder.title = (TextView) convertView.findViewById(R.id.tv_grid);
				holder.icon = (ImageView) convertView.findViewById(R.id.iv_grid);
				convertView.setTag(holder);
			} else {
				holder = (GridViewHolder) convertView.getTag();
			}
			// Text and icon indexes wrap every six positions, so position 7 shows entry 1, and
			// gridIcons needs an entry for each index used.
			holder.title.setText(gridTitles[position % 6]);
			holder.icon.setImageResource(gridIcons[position % 6]);
			return convertView;
		}

		class GridViewHolder {
			TextView title;
			ImageView icon;
		}

	}
}
