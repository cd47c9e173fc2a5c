/*
 * Robolectric tests for buying single tickets. They cover syncing a city's lines and stations into
 * the local database, downloading, opening and deleting its offline map, picking stations on the
 * map or from a list, and ordering by route or by fixed price. Each test drives real activities
 * and fragments against the server held by the rule, then checks both the screen and what the
 * server recorded. The static helpers await and text are shared with the order tests. Map tests
 * must let the sync finish first, which stationTab waits for, and they give taps in map
 * coordinates.
 */
package com.telrodex.csmetro.singleticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.telrodex.csmetro.Ui.click;
import static com.telrodex.csmetro.Ui.nextStarted;
import static com.telrodex.csmetro.Ui.pause;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.gateway.model.singleticket.LineCode;
import com.telrodex.csmetro.gateway.model.singleticket.MetroMap;
import com.telrodex.csmetro.gateway.model.singleticket.StationCode;
import com.telrodex.csmetro.util.PreferenceUtil;
import com.telrodex.framework.downloadlibrary.DownloadConstants;
import com.telrodex.framework.util.AppStateUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ReplacementServer;
import stubserver.ServerRule;
import stubserver.Tickets;

@RunWith(RobolectricTestRunner.class)
public class SingleTicketTest {

	/**
	 * JUnit builds a new test instance, and so a new server, for every test. Tests change its
	 * tickets, cities and accounts directly and read back the requests it received.
	 */
	@Rule
	public ServerRule rule = new ServerRule();

	/**
	 * Used as the server account and the saved app account, and checked as the owner of orders the
	 * app creates.
	 */
	static final String USER = "13800000000";

	/** Waits for the condition while time passes (delayed posts run). */
	public static boolean await(BooleanSupplier condition) {
		// Each poll first advances the main looper's clock by 50 ms, so handler posts delayed by
		// up to that much run before the condition is checked again.
		return ServerRule.await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return condition.getAsBoolean();
		});
	}

	public static String text(View root, int id) {
		// Throws ClassCastException if the view with this id is not a TextView.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** A user who logged in earlier: the app keeps the credentials, the server session has lapsed. */
	void loggedIn() {
		rule.server.accounts.addAccount(USER, "secret");
		PreferenceUtil.saveAccount(RuntimeEnvironment.getApplication(), USER);
		// The password is saved in encrypted form, while the account number is saved as it is.
		PreferenceUtil.savePassword(RuntimeEnvironment.getApplication(), AppStateUtil.encrypt("secret"));
		// Only the app's flag is set. Unlike the order tests' setup, no server session is opened
		// here.
		BizApplication.getInstance().setLoggedIn(true);
	}

	static STHomeActivity openHome(MetroMap map) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), STHomeActivity.class)
				.putExtra("service_id", "100008").putExtra("choice_num", "001").putExtra("metro_map", map);
		// The map extra may be null, as in the fixed-price test. setup() takes the activity
		// through resume, so its fragments are attached and findable by tag.
		return Robolectric.buildActivity(STHomeActivity.class, intent).setup().get();
	}

	/** The lines and stations the map's tab synced are in place. */
	static STBookByStationFragment stationTab(STHomeActivity home) {
		STBookByStationFragment tab = (STBookByStationFragment) home.getSupportFragmentManager().findFragmentByTag("STBookByStationFragment");
		// Sync is done once map point (900, 500) resolves to exactly one station and the database
		// holds three lines, the same count the sync test expects for city 4100.
		assertTrue(await(() -> tab.stationService.findStationsAt(900, 500).size() == 1 && DataSupport.findAll(LineCode.class).size() == 3));
		return tab;
	}

	/** A tap on the map at a map point. */
	static void tap(STBookByStationFragment tab, int x, int y) {
		long t = SystemClock.uptimeMillis();
		// Map points become view points by subtracting the map view's scroll offset; e.g. point
		// (400, 300) with the view scrolled to (100, 50) is sent at (300, 250).
		float vx = x - tab.mapView.getScrollX(), vy = y - tab.mapView.getScrollY();
		tab.mapView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, vx, vy, 0));
		// DOWN and UP at the same point 50 ms apart form a tap rather than a drag. Idling
		// afterwards runs any click handling the view posted.
		tab.mapView.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, vx, vy, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** City 4100's map as downloaded earlier: its version file. */
	static File cachedMap() throws Exception {
		File version = new File(DownloadConstants.getMetroCacheDir(RuntimeEnvironment.getApplication()), "4100/version");
		// Only the version file is written, with no tiles. A test using this sees the map as
		// cached at version 2, and that version is what the app reports to the server.
		version.getParentFile().mkdirs();
		Files.write(version.toPath(), "2".getBytes());
		return version;
	}

	static StationCode station(Tickets tickets, String code) {
		// get() throws NoSuchElementException if the server has no station with this code.
		Tickets.Station s = tickets.stations.stream().filter(x -> x.stationCode.equals(code)).findFirst().get();
		// A JSON round trip turns the server's station record into the app's StationCode, which
		// relies on the two types sharing field names.
		return ReplacementServer.GSON.fromJson(ReplacementServer.GSON.toJson(s), StationCode.class);
	}


	@Test
	public void metroDataSyncSavesTheCitysLinesAndStations() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// An array because the anonymous callback can only capture effectively final locals. The
		// count tells the first completion from the second.
		int[] done = new int[1];
		SingleTicketHelper.CacheCallback callback = new SingleTicketHelper.CacheCallback() {
			public void onCacheComplete() {
				done[0]++;
			}

			// Failures are not recorded, so a failed sync shows only as the await below not being
			// met.
			public void onCacheFailed() {
			}
		};
		new SingleTicketHelper(activity).confirmMapTiles(activity, 1024, 768, "4100", callback);
		assertTrue(ServerRule.await(() -> done[0] == 1));
		// Sorted by orderIndex descending, so the first row is the line with the highest index.
		List<LineCode> lines = DataSupport.order("orderIndex desc").find(LineCode.class);
		assertEquals("磁浮快线", lines.get(0).getLineNameZH());
		assertEquals(3, lines.size());
		List<StationCode> airport = DataSupport.where("toAirportYn = ?", "Y").order("orderIndex desc").find(StationCode.class);
		assertEquals(2, airport.size());
		assertEquals("黄花机场", airport.get(0).getStationNameZH());
		assertEquals("#8FC31F", airport.get(0).getLineBgColor());
		assertEquals(10, DataSupport.findAll(StationCode.class).size());
		assertEquals("长沙", DataSupport.findAll(MetroMap.class).get(0).getCityName());

		// A city without a metro map completes without asking for lines.
		new SingleTicketHelper(activity).confirmMapTiles(activity, 0, 0, "4401", callback);
		assertTrue(ServerRule.await(() -> done[0] == 2));
		// Still one line request in total, so the second city's sync completed without fetching
		// lines.
		assertEquals(1, rule.server.received("ticket/getLineCodeList").size());
	}

	@Test
	public void offlineMapDownloadUnpacksTheCityArchiveAndOpensTheMap() {
		DownloadMapTilesActivity activity = Robolectric.buildActivity(DownloadMapTilesActivity.class).setup().get();
		// The list is filled from the server's city list and holds one city.
		ListView list = activity.findViewById(R.id.lv_map);
		assertTrue(ServerRule.await(() -> list.getAdapter().getCount() == 1));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("长沙", ((TextView) row.findViewById(R.id.tv_city_name)).getText().toString());

		// The archive missing on the server: the download fails.
		rule.server.tickets.cities.get(0).mapVersion = null;
		// The same row view is reused for both clicks. It is not rebuilt between attempts.
		click(row.findViewById(R.id.btn_download));
		assertTrue(ServerRule.await(() -> "地图下载失败".equals(ShadowToast.getTextOfLatestToast())));

		rule.server.tickets.cities.get(0).mapVersion = "2";
		click(row.findViewById(R.id.btn_download));
		// After a successful download the map screen opens with that city's MetroMap.
		Intent next = nextStarted(activity);
		assertEquals(STHomeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("4100", ((MetroMap) next.getSerializableExtra("metro_map")).getCityCode());
		File cache = DownloadConstants.getMetroCacheDir(activity);
		assertEquals("2", AppStateUtil.readFile(new File(cache, "4100/version").getPath()).trim());
		assertTrue(new File(cache, "4100/tiles/3_2.png").isFile());
		// The version file and tile 3_2.png are unpacked into the city directory, and the
		// downloaded archive is removed afterwards.
		assertFalse(new File(cache, "4100.zip").exists());
	}

	@Test
	public void mapTabDownloadsAMapNotYetCachedThenAnswersTaps() {
		MetroMap map = new MetroMap();
		map.setCityCode("4100");
		map.setWidth(1024);
		map.setHeight(768);
		// The map has a download URL and no cached version file, so opening the tab starts a
		// download.
		map.setDownloadMetroMapUrl("https://www.transit.example/metro/4100.zip");
		STBookByStationFragment tab = stationTab(openHome(map));
		// Taps repeat inside the wait, because taps made before the map is ready may not open the
		// station popup.
		assertTrue(await(() -> {
			tap(tab, 400, 300);
			return tab.mapView.isOverlayAttached(tab.popupView);
		}));
		assertTrue(new File(DownloadConstants.getMetroCacheDir(tab.getActivity()), "4100/tiles/0_0.png").isFile());
	}

	@Test
	public void deletingADownloadedMapRemovesItsFilesAndTheChosenCity() throws Exception {
		File version = cachedMap();
		PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "choiceCityCode", "4100");
		DownloadMapTilesActivity activity = Robolectric.buildActivity(DownloadMapTilesActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.lv_map);
		assertTrue(await(() -> list.getAdapter().getCount() == 1));
		// The list request carries the version found in the cache file, "2".
		assertEquals("2", rule.server.received("ticket/getMetroMapList").get(0).getAsJsonArray("metroMapCheckList")
				.get(0).getAsJsonObject().get("currentMetroMapVersion").getAsString());
		View row = list.getAdapter().getView(0, null, list);
		// A cached map gives the row's button the label for using the map rather than downloading
		// it.
		assertEquals("使用", text(row, R.id.btn_download));
		click(row.findViewById(R.id.btn_delete));
		// The dialog's left button confirms the deletion.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.left));

		assertTrue(await(() -> !version.exists() && PreferenceUtil.getString(activity, "choiceCityCode").isEmpty()));
		// A fresh row view is built, because the one above still shows the old label.
		assertEquals("下载", text(list.getAdapter().getView(0, null, list), R.id.btn_download));
	}

	@Test
	public void buyByStationPicksBothStationsOnTheMapAndOrdersTheirFare() throws Exception {
		loggedIn();
		cachedMap();
		MetroMap map = new MetroMap();
		map.setCityCode("4100");
		map.setWidth(1024);
		map.setHeight(768);
		STHomeActivity home = openHome(map);
		STBookByStationFragment tab = stationTab(home);

		// Map point (400, 300) is the station the popup offers as the start. (400, 700) is offered
		// as the end.
		tap(tab, 400, 300);
		tab.popupView.findViewById(R.id.btn_start_station).performClick();
		assertEquals("五一广场", tab.startStationView.getText().toString());
		tap(tab, 400, 700);
		tab.popupView.findViewById(R.id.btn_end_station).performClick();
		// Choosing the end station starts the detail screen, which is built from the intent the
		// home activity started.
		STBookByStationDetailActivity detail = Robolectric.buildActivity(STBookByStationDetailActivity.class, nextStarted(home)).setup().get();

		assertTrue(await(() -> text(detail.getWindow().getDecorView(), R.id.ti_total_price).equals("¥ 3.00")));
		assertEquals("¥ 3.00", text(detail.getWindow().getDecorView(), R.id.ti_unit_price));
		GridView counts = detail.findViewById(R.id.ti_number_option);
		assertEquals(5, counts.getAdapter().getCount());
		// Grid position 1 is a count of two: ¥3.00 × 2 gives ¥6.00.
		counts.performItemClick(null, 1, 1);
		assertTrue(await(() -> text(detail.getWindow().getDecorView(), R.id.ti_total_price).equals("¥ 6.00")));
		click(detail.findViewById(R.id.btn_buy_ticket));

		// The wallet takes the order and refuses its amount at the blanked amount pattern.
		assertTrue(await(() -> "参数值无效".equals(ShadowToast.getTextOfLatestToast())));
		Tickets.Order order = rule.server.tickets.orders.get(0);
		assertEquals(USER, order.user);
		assertEquals("黄土岭", order.getoffStationNameZH);
		// The amount is in cents: 2 tickets × 300 = 600. The order exists on the server even
		// though paying it was refused.
		assertEquals(600, order.ticketTotalAmount);
		assertEquals(1, order.orderStatus);
		// The wallet token was requested exactly once for this purchase.
		assertEquals(1, rule.server.received("client/getGarnonixToken").size());
	}

	@Test
	public void ticketCountIsCappedByTheCityAndAnOrderAboveTheCapIsRefused() {
		loggedIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), STBookByStationDetailActivity.class)
				.putExtra("start_station", station(rule.server.tickets, "0101")).putExtra("end_station", station(rule.server.tickets, "0104"));
		STBookByStationDetailActivity detail = Robolectric.buildActivity(STBookByStationDetailActivity.class, intent).setup().get();
		GridView counts = detail.findViewById(R.id.ti_number_option);
		assertTrue(await(() -> counts.getAdapter().getCount() == 5));

		// The cap is lowered only after the grid has loaded with five options, so the refusal must
		// come from the check made when buying.
		rule.server.tickets.cities.get(0).maxTickets = 3;
		// Position 3 is a count of four, which is above the new cap of 3.
		counts.performItemClick(null, 3, 3);
		click(detail.findViewById(R.id.btn_buy_ticket));
		assertTrue(await(() -> "最多可购3张".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(rule.server.tickets.orders.isEmpty());
	}

	@Test
	public void buyByFixedPricePicksTheBoardingStationThenPriceAndCount() {
		loggedIn();
		// A null map still gives a station tab, and its sync is waited for before switching tabs.
		STHomeActivity home = openHome(null);
		stationTab(home);
		click(home.findViewById(R.id.tv_ticket_price));
		STBookByPriceFragment tab = (STBookByPriceFragment) home.getSupportFragmentManager().findFragmentByTag("STBookByPriceFragment");
		assertTrue(await(tab::isVisible));
		View root = tab.getView();
		assertTrue(await(() -> text(root, R.id.tv_count).equals("1")));
		// The count is raised to 2 here, to show that choosing a station resets it.
		click(root.findViewById(R.id.ticket_count_up));
		click(root.findViewById(R.id.tv_start_station));
		Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
		STSelectStaionActivity picker = Robolectric.buildActivity(STSelectStaionActivity.class, pick).setup().get();
		ListView lines = picker.findViewById(R.id.lv_line), stations = picker.findViewById(R.id.lv_station);
		assertTrue(await(() -> lines.getAdapter().getCount() == 2));
		lines.performItemClick(null, 0, 0);
		assertTrue(await(() -> stations.getAdapter().getCount() == 4));
		// The picker is started for a result, so its result code and intent are handed back to the
		// home activity by hand.
		stations.performItemClick(null, 2, 2);
		shadowOf(home).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

		assertEquals("南湖路", text(root, R.id.tv_start_station));
		GridView prices = root.findViewById(R.id.gv_price);
		// The prices of the station's line come with a new count of 1.
		assertTrue(await(() -> text(root, R.id.tv_count).equals("1") && text(root, R.id.tv_total_price).equals("¥ 2.00")));
		// The second price request, made after the station was chosen, asks for that station's
		// line, "01".
		assertEquals("01", rule.server.received("ticket/getTicketPriceList").get(1).get("lineCode").getAsString());
		assertEquals("¥4.00", text(prices.getAdapter().getView(2, null, prices), R.id.tv_price));
		prices.performItemClick(null, 1, 1);
		// Six presses from 1 would reach 7, but the count stops at 5.
		for (int i = 0; i < 6; i++) {
			click(root.findViewById(R.id.ticket_count_up));
		}
		assertEquals("5", text(root, R.id.tv_count));
		click(root.findViewById(R.id.ticket_count_down));
		click(root.findViewById(R.id.ticket_count_down));
		click(root.findViewById(R.id.ticket_count_down));
		// Three presses take 5 down to 2. The price at position 1 is ¥3.00, so the total is ¥6.00.
		assertTrue(await(() -> text(root, R.id.tv_total_price).equals("¥ 6.00")));
		click(root.findViewById(R.id.buy_confirm));

		assertTrue(await(() -> "参数值无效".equals(ShadowToast.getTextOfLatestToast())));
		Tickets.Order order = rule.server.tickets.orders.get(0);
		assertEquals("南湖路", order.pickupStationNameZH);
		// A fixed-price order records the boarding station and ticket type "1". Its total is 600
		// cents for 2 × ¥3.00.
		assertEquals("1", order.singleTicketType);
		assertEquals(600, order.ticketTotalAmount);
	}

	@Test
	public void stationSearchFindsByNameAndReturnsTheChosenStation() {
		STSelectStaionActivity picker = Robolectric.buildActivity(STSelectStaionActivity.class).setup().get();
		ListView results = picker.findViewById(R.id.lv_search);
		assertTrue(await(() -> ((ListView) picker.findViewById(R.id.lv_line)).getAdapter().getCount() == 3));
		((EditText) picker.findViewById(R.id.et_search)).setText("机场");
		assertTrue(await(() -> results.getAdapter().getCount() == 1));
		results.performItemClick(null, 0, 0);
		// Choosing a search result ends the picker with result code 201 and the chosen StationCode
		// in the "station" extra.
		assertEquals(201, shadowOf(picker).getResultCode());
		assertEquals("0302", ((StationCode) shadowOf(picker).getResultIntent().getSerializableExtra("station")).getStationCode());
	}

	@Test
	public void boardingStationPickerLeavesOutLinesAndStationsWithoutBoarding() {
		STSelectStaionActivity all = Robolectric.buildActivity(STSelectStaionActivity.class).setup().get();
		assertTrue(await(() -> ((ListView) all.findViewById(R.id.lv_line)).getAdapter().getCount() == 3));
		((EditText) all.findViewById(R.id.et_search)).setText("cshcz");
		assertTrue(await(() -> ((ListView) all.findViewById(R.id.lv_search)).getAdapter().getCount() == 2));

		// With this extra the picker shows one line fewer and one result fewer for the same query,
		// and the station left is 0204.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), STSelectStaionActivity.class).putExtra("index_start_station", 101);
		STSelectStaionActivity boarding = Robolectric.buildActivity(STSelectStaionActivity.class, intent).setup().get();
		assertTrue(await(() -> ((ListView) boarding.findViewById(R.id.lv_line)).getAdapter().getCount() == 2));
		((EditText) boarding.findViewById(R.id.et_search)).setText("cshcz");
		ListView results = boarding.findViewById(R.id.lv_search);
		assertTrue(await(() -> results.getAdapter().getCount() == 1));
		assertEquals("0204", ((StationCode) results.getAdapter().getItem(0)).getStationCode());
	}
}
