/*
 * Robolectric tests of the travel guide screens against the replacement server that ServerRule
 * supplies. They cover the category grid and its hand-off to the detail screen through the
 * categoryCode and categoryName extras, the detail list with its side letter bar and
 * pull-to-refresh, and error and empty replies. Server replies arrive asynchronously, so each
 * check that depends on one is wrapped in ServerRule.await.
 */
package com.telrodex.csmetro.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.Ui;
import com.telrodex.csmetro.view.SideBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubserver.ReplacementServer;
import stubserver.ServerRule;

/** The travel guide: categories, then a category's places with the side letter bar. */
@RunWith(RobolectricTestRunner.class)
public class TravelGuideTest {

	@Rule
	public ServerRule rule = new ServerRule();

	/**
	 * Throws ClassCastException if the view with that id in row is not a TextView.
	 */
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static TravelGuideDetailActivity detail(String code, String name) {
		// The detail activity reads its category from these two extras. setup() runs it through
		// create, start and resume.
		Intent intent = new Intent().putExtra("categoryCode", code).putExtra("categoryName", name);
		return Robolectric.buildActivity(TravelGuideDetailActivity.class, intent).setup().get();
	}

	@Test
	public void categoriesFromTheServerOpenTheirGuide() {
		TravelGuideActivity guide = Robolectric.buildActivity(TravelGuideActivity.class).setup().get();
		GridView grid = guide.findViewById(R.id.gv_travel_guild);
		// The grid's adapter fills from the server reply, hence the wait for its three categories.
		assertTrue(ServerRule.await(() -> grid.getAdapter().getCount() == 3));
		assertEquals("Shopping", text(grid.getAdapter().getView(1, null, grid), R.id.tv_category_name));
		Ui.idle(100);
		// Position 1 is the second category, the one checked above as Shopping, so the started
		// Intent must carry its code, 02.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent next = shadowOf(guide).getNextStartedActivity();
		assertEquals(TravelGuideDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("02", next.getStringExtra("categoryCode"));
		assertEquals("Shopping", next.getStringExtra("categoryName"));
	}

	@Test
	public void guideListsPlacesByLetterAndTheSideBarJumpsToALetter() {
		TravelGuideDetailActivity detail = detail("01", "Food");
		assertEquals("Food", text(detail.findViewById(R.id.title_bar), R.id.title_text));
		ListView list = detail.findViewById(R.id.lv_travel_info);
		// The adapter may not be set until the reply is handled, so it is null-checked first.
		assertTrue(ServerRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 15));
		// Place names and their detail lines share one adapter: row 0 is the first place, row 1
		// its line, and row 2 the next place.
		assertEquals("Airport", text(list.getAdapter().getView(0, null, list), R.id.tv_parent_name));
		assertEquals("Terminal 2, level 3", text(list.getAdapter().getView(1, null, list), R.id.tv_child_name));
		assertEquals("Central", text(list.getAdapter().getView(2, null, list), R.id.tv_parent_name));

		SideBar bar = detail.findViewById(R.id.side_bar);
		// Letters A C E N S W, one sixth of the bar each: touch the fourth, N.
		float y = bar.getHeight() * 3.5f / 6;
		// Worked example: with a bar 600 px high, the fourth slot spans 300 to 400 and y is 350,
		// its middle.
		Ui.touch(bar, 5, y, MotionEvent.ACTION_DOWN);
		Ui.touch(bar, 5, y, MotionEvent.ACTION_UP);
		Ui.idle(100);
		// N's first place sits at adapter position 7, so selecting the letter brings that row to
		// the top of the list.
		assertEquals(7, list.getFirstVisiblePosition());
		assertEquals("North Park", text(list.getChildAt(0), R.id.tv_parent_name));

		// A pull from the top reloads the entries.
		list.setSelection(0);
		Ui.idle(100);
		Ui.pull(detail.findViewById(R.id.rotate_header_web_view_frame));
		// Two requests: the first load and the one the pull caused. A count of 15, not 30, shows
		// the list was rebuilt rather than appended to.
		assertTrue(ServerRule.await(() -> rule.server.received("travel/getTravelGuidInfoList").size() == 2
				&& list.getAdapter().getCount() == 15));
		Ui.idle(100);
		assertEquals("Airport", text(list.getChildAt(0), R.id.tv_parent_name));
	}

	@Test
	public void anUnknownCategoryShowsTheServerMessageAndAReplyWithoutPlacesAnEmptyList() {
		// Category 99 is unknown to the server, and the server's error message must reach the user
		// as a toast.
		detail("99", "");
		assertTrue(ServerRule.await(() -> "no such category".equals(ShadowToast.getTextOfLatestToast())));

		// on replaces the endpoint in the server's map, so later requests get a success reply with
		// no place list.
		rule.server.on("travel/getTravelGuidInfoList", rq -> ReplacementServer.ok());
		TravelGuideDetailActivity detail = detail("01", "Food");
		// Once the reply is handled, the pull header no longer says it is refreshing.
		View frame = detail.findViewById(R.id.rotate_header_web_view_frame);
		ArrayList<View> busy = new ArrayList<>();
		assertTrue(ServerRule.await(() -> {
			// findViewsWithText appends to the list, so it is emptied before each poll.
			busy.clear();
			frame.findViewsWithText(busy, detail.getString(R.string.ptr_refreshing), View.FIND_VIEWS_WITH_TEXT);
			// The two requests are the earlier one for 99 and this one for 01.
			return rule.server.received("travel/getTravelGuidInfoList").size() == 2 && busy.isEmpty();
		}));
		// levelOneInfos is read directly as a field of the activity. An empty list means nothing
		// was kept from the bare reply.
		assertTrue(detail.levelOneInfos.isEmpty());
	}
}
