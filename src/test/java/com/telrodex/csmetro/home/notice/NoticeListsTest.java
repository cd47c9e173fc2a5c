/*
 * Tests the paged notice lists and the notice web page against the rule's server. rows subtracts
 * footer views from the adapter count so only data rows are counted, and row renders one row
 * through getView to read one of its texts. The notice tab loads a further page when scrolled to
 * the end and starts over on a pull; the news and lost-and-found lists load once;
 * NoticeEventActivity appends one URL extra to the other and takes its title from the flag extra.
 */
package com.telrodex.csmetro.home.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.Ui;
import com.telrodex.csmetro.event.ShankeWebView;
import com.telrodex.csmetro.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerRule;

/** The notice tab, the news list, the lost-and-found list and the notice page. */
@RunWith(RobolectricTestRunner.class)
public class NoticeListsTest {

	@Rule
	public ServerRule rule = new ServerRule();

	/** The text of one view of a list row, as the row shows it. */
	static String row(ListView list, int position, int id) {
		// getView with no view to reuse inflates a new row, so any position can be read whether or
		// not it is on screen.
		View view = list.getAdapter().getView(position, null, list);
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Rows the list shows (its footer aside). */
	static int rows(ListView list) {
		// Once a ListView has footer views its getAdapter returns a wrapper that counts them, so
		// they are taken off here.
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	static String title(Activity screen) {
		return ((TextView) screen.findViewById(R.id.title_text)).getText().toString();
	}

	@Test
	public void noticeTabLoadsPagesOnScrollAndReloadsOnPull() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Ui.click(home.findViewById(R.id.lly_center_right));
		Ui.idle(100);
		ListView list = home.findViewById(R.id.lvDevice);
		// The first page holds 15 notices, newest first, so row 0 is notice 17.
		assertTrue(ServerRule.await(() -> rows(list) == 15));
		assertEquals("Service notice 17", row(list, 0, R.id.tv_notice_des));
		assertEquals("2024-04-17   09:00:00", row(list, 0, R.id.tv_notice_date));

		// Selecting the last row of the first page triggers the load of page 2, which brings the
		// total to 17.
		list.setSelection(14);
		assertTrue(ServerRule.await(() -> rows(list) == 17));
		assertEquals("Service notice 1", row(list, 16, R.id.tv_notice_des));
		// Exactly one notice-tab request (flag 0) asked for pageNumber 2.
		assertEquals(1L, rule.server.received("noti/getNoticesList").stream()
				.filter(rq -> rq.get("flag").getAsInt() == 0 && rq.getAsJsonObject("pageInfo").get("pageNumber").getAsInt() == 2).count());
		TextView footer = home.findViewById(R.id.pulldown_footer_text);
		// Page 2 came back short, so the footer shows no_more.
		assertEquals(home.getString(R.string.no_more), footer.getText().toString());
		// Past the last page another scroll to the end asks for nothing.
		list.setSelection(0);
		Ui.idle(100);
		list.setSelection(16);
		Ui.idle(500);
		assertEquals(home.getString(R.string.no_more), footer.getText().toString());
		assertEquals(2L, rule.server.received("noti/getNoticesList").stream().filter(rq -> rq.get("flag").getAsInt() == 0).count());
		assertEquals(17, rows(list));

		list.setSelection(0);
		Ui.idle(100);
		// The pull resets paging: the list returns to 15 rows and scrolling to the end loads page
		// 2 again, so the no-more state was cleared.
		Ui.pull(home.findViewById(R.id.rotate_header_web_view_frame));
		assertTrue(ServerRule.await(() -> rows(list) == 15));
		list.setSelection(14);
		assertTrue(ServerRule.await(() -> rows(list) == 17));

		// Opening a notice from this tab passes no flag extra, unlike the news list.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(NoticeEventActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("T17/T17.html", detail.getStringExtra("noticeIdUrl"));
		assertNull(detail.getStringExtra("flag"));
	}

	@Test
	public void newsListShowsOnePageOfNewsAndOpensNewsPages() {
		// flag "1" makes this the news screen, which sets its title and passes flag "1" to the
		// pages it opens.
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class, new Intent().putExtra("flag", "1")).setup().get();
		assertEquals("新闻资讯", title(news));
		ListView list = news.findViewById(R.id.lvDevice);
		// Five rows with the footer hidden: the news list does not page.
		assertTrue(ServerRule.await(() -> rows(list) == 5));
		assertEquals("New ticket machines at East Gate", row(list, 0, R.id.tv_notice_des));
		assertEquals("Line 2 night service extended", row(list, 4, R.id.tv_notice_des));
		assertEquals(View.GONE, news.findViewById(R.id.pulldown_footer_text).getVisibility());
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent detail = shadowOf(news).getNextStartedActivity();
		assertEquals("N04/N04.html", detail.getStringExtra("noticeIdUrl"));
		assertEquals("1", detail.getStringExtra("flag"));
	}

	@Test
	public void emptyNewsListShowsTheEmptyText() {
		rule.server.notices.news.clear();
		// Without the flag extra the screen shows the notice title; the request is awaited first
		// so the empty view is checked after the reply.
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
		assertEquals("公告", title(news));
		assertTrue(ServerRule.await(() -> !rule.server.received("noti/getNoticesList").isEmpty()));
		assertTrue(ServerRule.await(() -> news.findViewById(R.id.emptyview).getVisibility() == View.VISIBLE));
	}

	@Test
	public void lostAndFoundListShowsTheUnclaimedItemsNewestFirst() {
		LostReceiveActivity lost = Robolectric.buildActivity(LostReceiveActivity.class).setup().get();
		ListView list = lost.findViewById(R.id.lvDevice);
		assertTrue(ServerRule.await(() -> rows(list) == 4));
		assertEquals("Headphones", row(list, 0, R.id.tv_lost_title));
		assertEquals("Found on a platform bench at North Park station.", row(list, 0, R.id.tv_lost_des));
		assertEquals("2024-05-04   18:00:00", row(list, 0, R.id.tv_lost_date));
		assertEquals("Black umbrella", row(list, 3, R.id.tv_lost_title));
	}

	@Test
	public void anUnreachableServerLeavesTheEmptyTextAndAPullTriesAgain() throws Exception {
		// Stopping the server before the screen starts makes its first load fail with
		// connect_server_failed while the empty view stays shown.
		rule.server.stop();
		LostReceiveActivity lost = Robolectric.buildActivity(LostReceiveActivity.class).setup().get();
		assertTrue(ServerRule.await(() -> lost.getString(R.string.connect_server_failed).equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(View.VISIBLE, lost.findViewById(R.id.emptyview).getVisibility());
		// After a restart, a pull loads the four items, so a failed load is retried on refresh.
		rule.server.start();
		Ui.pull(lost.findViewById(R.id.rotate_header_web_view_frame));
		assertTrue(ServerRule.await(() -> rows(lost.findViewById(R.id.lvDevice)) == 4));
	}

	@Test
	public void noticePageLoadsTheNoticeAddressOrSaysItIsMissing() {
		Intent intent = new Intent().putExtra("defaultUrl", "https://www.transit.example/notice/").putExtra("noticeIdUrl", "T03/T03.html");
		NoticeEventActivity page = Robolectric.buildActivity(NoticeEventActivity.class, intent).setup().get();
		assertEquals("公告详情", title(page));
		ShankeWebView web = page.findViewById(R.id.webview);
		// The loaded address is defaultUrl with noticeIdUrl appended.
		assertEquals("https://www.transit.example/notice/T03/T03.html", shadowOf(web).getLastLoadedUrl());

		// With neither URL extra the screen toasts notice_url_empty and loads nothing; flag "1"
		// gives it the news title.
		NoticeEventActivity empty = Robolectric.buildActivity(NoticeEventActivity.class, new Intent().putExtra("flag", "1")).setup().get();
		assertEquals("新闻详情", title(empty));
		assertEquals(empty.getString(R.string.notice_url_empty), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf((ShankeWebView) empty.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
