/*
 * Exercises the home screen under Robolectric against the server that ServerRule provides: tab
 * switching and survival across recreation, the start-up sync of line and station codes, the
 * back-twice exit, the event banner, the two notice slots, the intents that arrive from ticket
 * screens, and the grid of shortcut cells. Each test builds a fresh HomeActivity through home() or
 * an ActivityController, then uses ServerRule.await to wait for conditions that depend on server
 * replies before it asserts. The helpers read the title of the page shown, find a banner page by
 * its event tag, and tap a grid cell after the guard interval.
 */
package com.telrodex.csmetro.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.Ui;
import com.telrodex.csmetro.event.EventActivity;
import com.telrodex.csmetro.gateway.model.Event;
import com.telrodex.csmetro.gateway.model.singleticket.LineCode;
import com.telrodex.csmetro.gateway.model.singleticket.StationCode;
import com.telrodex.csmetro.home.notice.LostReceiveActivity;
import com.telrodex.csmetro.home.notice.NewsActivity;
import com.telrodex.csmetro.home.notice.NoticeEventActivity;
import com.telrodex.csmetro.home.settings.SettingsActivity;
import com.telrodex.csmetro.singleticket.STHomeActivity;
import com.telrodex.csmetro.singleticket.order.STMyOrderListActivity;
import com.telrodex.csmetro.singleticket.order.detail.STBuyAgainDetailActivity;
import com.telrodex.csmetro.view.viewpager.LoopViewPager;
import com.telrodex.csmetro.util.PreferenceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/**
	 * The rule is an instance field, so each test gets its own; tests change rule.server data
	 * (events, news, lineVersion) before building the activity to shape what it receives.
	 */
	@Rule
	public ServerRule rule = new ServerRule();

	/**
	 * setup() drives the activity through create, start and resume; each call makes a new
	 * instance, so a test that calls it twice gets two screens that share the same server and the
	 * same stored preferences.
	 */
	static HomeActivity home() {
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	/** The title of the page shown in the content area. */
	static String page(HomeActivity home) {
		// The title is looked up inside lly_content, the container holding the current tab's page,
		// so it reads that page's title and not another title_text elsewhere in the layout.
		return ((TextView) home.findViewById(R.id.lly_content).findViewById(R.id.title_text)).getText().toString();
	}

	@Test
	public void bottomTabsSwitchThePageShownAndKeepItWhenRecreated() {
		// Kept as a controller rather than an activity because the test later calls recreate() to
		// rebuild the screen.
		ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = screen.get();
		assertEquals(home.getString(R.string.main_page), page(home));
		TextView notice = home.findViewById(R.id.tv_home_des1);
		// Waiting for the main page's first notice slot to fill means its network load has
		// finished before the tab changes.
		assertTrue(ServerRule.await(() -> notice.getText().length() > 0));
		// The idle lets the page switch run before the title is read.
		Ui.click(home.findViewById(R.id.lly_center_right));
		Ui.idle(100);
		assertEquals(home.getString(R.string.notice_fragment_title), page(home));
		assertTrue(home.findViewById(R.id.lly_center_right).isSelected());
		ListView notices = home.findViewById(R.id.lvDevice);
		assertTrue(ServerRule.await(() -> notices.getCount() > 0));
		// recreate() destroys and rebuilds the activity, so home is reassigned and views found
		// earlier are stale.
		home = screen.recreate().get();
		Ui.idle(100);
		// A single child in the content area shows the restored tab did not add a second page on
		// top of the saved one.
		assertEquals(1, ((ViewGroup) home.findViewById(R.id.lly_content)).getChildCount());
		assertEquals(home.getString(R.string.notice_fragment_title), page(home));
		assertTrue(home.findViewById(R.id.lly_center_right).isSelected());
		Ui.click(home.findViewById(R.id.lly_left));
		Ui.idle(100);
		assertEquals(home.getString(R.string.main_page), page(home));
	}

	@Test
	public void startSavesLinesAndStationsAndFetchesThemAgainOnlyWhenTheServerHasNewer() {
		Context app = RuntimeEnvironment.getApplication();
		home();
		// Once the start-up sync finishes, both stored versions are 3 and the local database holds
		// 10 station rows.
		assertTrue(ServerRule.await(() -> PreferenceUtil.getInt(app, "version_line_code") == 3
				&& PreferenceUtil.getInt(app, "version_station_code") == 3 && DataSupport.findAll(StationCode.class).size() == 10));
		assertEquals("1号线", DataSupport.findAll(LineCode.class).get(0).getLineNameZH());
		// Only the line version is raised, so the second start should fetch lines again but not
		// stations; the request counts below (2 and 1) show each list's stored version gates its
		// own request.
		rule.server.tickets.cities.get(0).lineVersion = 4;
		home();
		assertTrue(ServerRule.await(() -> PreferenceUtil.getInt(app, "version_line_code") == 4));
		assertEquals(2, rule.server.received("ticket/getLineCodeList").size());
		assertEquals(1, rule.server.received("ticket/getStationCodeList").size());
	}

	@Test
	public void backTwiceWithinOneAndAHalfSecondsExits() throws InterruptedException {
		HomeActivity home = home();
		// The first press only shows the double_click_exit toast.
		home.onBackPressed();
		assertEquals(home.getString(R.string.double_click_exit), ShadowToast.getTextOfLatestToast());
		// Sleeping 1600 ms puts the next press outside the 1.5 second window, so it counts as a
		// new first press and does not finish; only the press right after it does.
		Thread.sleep(1600);
		home.onBackPressed();
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	@Test
	public void bannerShowsTheServerEventsAndOpensAWebEvent() {
		HomeActivity home = home();
		LoopViewPager pager = home.findViewById(R.id.vp_advertisement);
		// Banner pages are built from the server's events, so waiting until E01's page exists
		// means the list has loaded.
		assertTrue(ServerRule.await(() -> banner(pager, "E01") != null));
		Ui.click(banner(pager, "E02"));
		// Tapping E02 starts nothing, while E01 opens EventActivity with the Event as a
		// serializable extra.
		assertNull(shadowOf(home).getNextStartedActivity());
		Ui.click(banner(pager, "E01"));
		Intent next = Ui.nextStarted(home);
		assertEquals(EventActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Spring travel week", ((Event) next.getSerializableExtra("event")).getEventName());
	}

	@Test
	public void oneEventShowsNoIndicatorAndNoEventHidesTheBanner() {
		// With the second event removed only one remains, and then the indicator is gone.
		rule.server.notices.events.remove(1);
		HomeActivity home = home();
		LoopViewPager pager = home.findViewById(R.id.vp_advertisement);
		assertTrue(ServerRule.await(() -> banner(pager, "E01") != null));
		assertEquals(View.GONE, home.findViewById(R.id.indicator).getVisibility());
		rule.server.notices.events.clear();
		// A second home screen built on an empty event list hides the pager itself.
		View none = home().findViewById(R.id.vp_advertisement);
		assertTrue(ServerRule.await(() -> none.getVisibility() == View.GONE));
	}

	/**
	 * Scans the pager's current children, not its adapter, so only pages already laid out are
	 * found; returns null when no child carries an Event tag with that id, which the awaits rely
	 * on while loading.
	 */
	private static View banner(LoopViewPager pager, String eventId) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			Object tag = pager.getChildAt(i).getTag(R.id.event_item);
			if (tag instanceof Event && ((Event) tag).getEventId().equals(eventId)) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void noticeSlotsShowTheTwoNewestNewsAndOpenThem() {
		HomeActivity home = home();
		TextView first = home.findViewById(R.id.tv_home_des1);
		assertTrue(ServerRule.await(() -> first.getText().length() > 0));
		assertEquals("New ticket machines at East Gate", first.getText().toString());
		// The time text shows date and time separated by three spaces.
		assertEquals("2024-05-05   08:30:04", ((TextView) home.findViewById(R.id.home_notice_time1)).getText().toString());
		assertEquals("Airport line fare change", ((TextView) home.findViewById(R.id.tv_home_des2)).getText().toString());
		// The second slot opens NoticeEventActivity with the base address and the notice's
		// relative path as separate extras; NoticeListsTest shows the notice page appending one to
		// the other.
		Ui.click(home.findViewById(R.id.ll_home_notice2));
		Intent detail = Ui.nextStarted(home);
		assertEquals(NoticeEventActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("https://www.transit.example/notice/", detail.getStringExtra("defaultUrl"));
		assertEquals("N04/N04.html", detail.getStringExtra("noticeIdUrl"));
		// Tapping the bar itself opens the full news list with flag "1".
		Ui.click(home.findViewById(R.id.rl_notice_bar));
		Intent news = Ui.nextStarted(home);
		assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
		assertEquals("1", news.getStringExtra("flag"));
	}

	@Test
	public void pullingReloadsTheSlotsAndAnEmptySlotOpensNothing() {
		HomeActivity home = home();
		TextView first = home.findViewById(R.id.tv_home_des1);
		TextView second = home.findViewById(R.id.tv_home_des2);
		assertTrue(ServerRule.await(() -> second.getText().length() > 0));
		// The server's news is cut to its first entry before the pull, so the reload must leave
		// the second slot empty.
		rule.server.notices.news.subList(1, rule.server.notices.news.size()).clear();
		// The pull re-requests the home data; the count of 2 for noti/getEventList shows it also
		// reloads the banner events along with the news.
		Ui.pull(home.findViewById(R.id.rotate_header_web_view_frame));
		assertTrue(ServerRule.await(() -> "Line 2 night service extended".equals(first.getText().toString())));
		assertEquals("", second.getText().toString());
		assertEquals(2, rule.server.received("noti/getEventList").size());
		// With the second slot empty, tapping it must start nothing.
		Ui.click(home.findViewById(R.id.ll_home_notice2));
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void returnsFromTicketScreensOpenTheOrdersTheBuyAgainPageOrTheMap() {
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		// newIntent delivers each action to the running activity, which picks the screen to start
		// from the action.
		home.newIntent(new Intent("com.telrodex.shankephone.ACTION_LAUNCH_ORDERLIST_BY_PAYTICKETCOMPLETE"));
		assertEquals(STMyOrderListActivity.class.getName(), Ui.nextScreen(home.get()));
		// The order id extra is passed through to STBuyAgainDetailActivity.
		home.newIntent(new Intent("com.telrodex.shankephone.ACTION_LAUNCH_BUYAGAIN_BY_GETTICKETCOMPLETE")
				.putExtra("single_ticket_orderId", "ST0001").putExtra("cityCode", "4100"));
		Intent again = Ui.nextStarted(home.get());
		assertEquals(STBuyAgainDetailActivity.class.getName(), again.getComponent().getClassName());
		assertEquals("ST0001", again.getStringExtra("single_ticket_orderId"));
		// This action starts STHomeActivity with service_id "100008", the same extra that grid
		// cell 1 sends.
		home.newIntent(new Intent("com.telrodex.shankephone.ACTION_RELOAD_MAP_VIEW"));
		Intent map = Ui.nextStarted(home.get());
		assertEquals(STHomeActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("100008", map.getStringExtra("service_id"));
	}

	/** Taps a cell of the home grid (after the double-click guard interval). */
	static void cell(HomeActivity home, int position) {
		// Waiting out the double-click guard keeps consecutive cell taps in one test from being
		// swallowed.
		Ui.pause();
		GridView grid = home.findViewById(R.id.gv_home);
		grid.performItemClick(grid.getChildAt(position), position, position);
		Ui.idle(100);
	}

	@Test
	public void gridCellsOpenTheirScreensOrTabs() {
		HomeActivity home = home();
		// Positions map to targets: 1 starts a screen with service_id "100008", 2 the travel
		// guide, 4 lost and found, 5 contact us, 3 switches to the notice tab and 0 to the
		// nfc_card tab.
		cell(home, 1);
		assertEquals("100008", Ui.nextStarted(home).getStringExtra("service_id"));
		cell(home, 2);
		assertEquals(TravelGuideActivity.class.getName(), Ui.nextScreen(home));
		cell(home, 4);
		assertEquals(LostReceiveActivity.class.getName(), Ui.nextScreen(home));
		cell(home, 5);
		assertEquals(ContactUsActivity.class.getName(), Ui.nextScreen(home));
		cell(home, 3);
		assertEquals(home.getString(R.string.notice_fragment_title), page(home));
		// Back on the main page, title_back in its title bar opens settings.
		Ui.click(home.findViewById(R.id.lly_left));
		Ui.idle(100);
		Ui.click(home.findViewById(R.id.title_back));
		assertEquals(SettingsActivity.class.getName(), Ui.nextScreen(home));
		cell(home, 0);
		assertEquals(home.getString(R.string.nfc_card), page(home));
	}
}
