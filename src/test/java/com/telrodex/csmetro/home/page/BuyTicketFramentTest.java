/*
 * Robolectric tests of the home screen's buy-ticket tab against the replacement server. They cover
 * picking stations by answering the picker's result, the fare and ticket count, and the order the
 * server records. They also cover the checks made before buying, the local broadcast that clears
 * the stations, and a purchase made after the session has ended and the password changed on the
 * server. The tab is opened only after the start-up sync has stored the station table through
 * LitePal, because choose looks stations up there.
 */
package com.telrodex.csmetro.home.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.Ui;
import com.telrodex.csmetro.gateway.model.singleticket.StationCode;
import com.telrodex.csmetro.home.HomeActivity;
import com.telrodex.csmetro.login.LoginActivity;
import com.telrodex.csmetro.singleticket.STSelectStaionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.ServerRule;
import stubserver.Tickets;

/** The buy-ticket tab (tab 1 of the home screen). */
@RunWith(RobolectricTestRunner.class)
public class BuyTicketFramentTest {

	/**
	 * Account number used both to log in and to check the order's user.
	 */
	static final String PHONE = "13800000000";

	@Rule
	public ServerRule rule = new ServerRule();

	/** Opens the tab once the start-up sync has filled the station table. */
	private HomeActivity openTab() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Ten StationCode rows mark the station table as filled. choose below reads stations from
		// that table.
		assertTrue(ServerRule.await(() -> DataSupport.findAll(StationCode.class).size() == 10));
		Ui.click(home.findViewById(R.id.lly_center_left));
		Ui.idle(100);
		// A count of 1 is the tab's initial ticket count, and waiting for it shows the tab is on
		// screen.
		assertTrue(ServerRule.await(() -> "1".equals(text(home, R.id.tv_count))));
		return home;
	}

	/** Waits for the condition, letting delayed posts (the total's refresh) run meanwhile. */
	static boolean settle(BooleanSupplier condition) {
		return ServerRule.await(() -> {
			Ui.idle(50);
			return condition.getAsBoolean();
		});
	}

	static String text(HomeActivity home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	/** Taps a station field and answers the station picker it opens with the station of that code. */
	static void choose(HomeActivity home, int field, String code) {
		Ui.click(home.findViewById(field));
		Intent pick = shadowOf(home).getNextStartedActivity();
		assertEquals(STSelectStaionActivity.class.getName(), pick.getComponent().getClassName());
		// get(0) throws IndexOutOfBoundsException when the code is not in the table.
		StationCode station = DataSupport.where("stationCode = ?", code).find(StationCode.class).get(0);
		// receiveResult matches pick to the request code the home screen used, then delivers
		// result code 201 with the chosen StationCode.
		shadowOf(home).receiveResult(pick, 201, new Intent().putExtra("station", station));
		Ui.idle(200);
	}

	/** Logged in, on the tab, from 0101 to 0104 with its price shown. */
	private HomeActivity loggedInWithATrip() {
		// The account is created on the replacement server, and the login that follows is checked
		// against it.
		rule.server.accounts.addAccount(PHONE, "secret");
		Ui.logIn(PHONE, "secret");
		HomeActivity home = openTab();
		choose(home, R.id.tv_start_station, "0101");
		choose(home, R.id.tv_end_station, "0104");
		// ¥ 3.00 is the single fare for this trip; settle waits until the total shows it.
		assertTrue(settle(() -> text(home, R.id.tv_total_price).equals("¥ 3.00")));
		return home;
	}

	@Test
	public void choosingStationsShowsThePriceAndBuyingCreatesTheOrder() {
		HomeActivity home = loggedInWithATrip();
		assertEquals("黄土岭", text(home, R.id.tv_end_station));
		// Starting from 1, five taps end at 5, not 6.
		for (int i = 0; i < 5; i++) {
			Ui.click(home.findViewById(R.id.ticket_count_up));
		}
		Ui.idle(200);
		assertEquals("5", text(home, R.id.tv_count));
		// Five tickets at ¥ 3.00 make ¥ 15.00.
		assertEquals("¥ 15.00", text(home, R.id.tv_total_price));

		Ui.click(home.findViewById(R.id.buy_confirm));
		assertTrue(ServerRule.await(() -> rule.server.tickets.orders.size() == 1));
		Tickets.Order order = rule.server.tickets.orders.get(0);
		assertEquals(PHONE, order.user);
		assertEquals("开福区政府", order.pickupStationNameZH);
		assertEquals("黄土岭", order.getoffStationNameZH);
		assertEquals(5, order.ticketNum);
		// The order amount is in cents, so ¥ 15.00 is 1500.
		assertEquals(1500, order.ticketTotalAmount);
		assertEquals(1, order.orderStatus);
		// Then the token, and the wallet refuses the amount at its blanked pattern.
		assertTrue(ServerRule.await(() -> "参数值无效".equals(ShadowToast.getTextOfLatestToast())));
		// Exactly one wallet token request was made.
		assertEquals(1, rule.server.received("client/getGarnonixToken").size());
	}

	@Test
	public void stationRulesAndTheChecksBeforeBuying() {
		HomeActivity home = openTab();
		// When logged out, buying sends the user to the login screen before any station check.
		Ui.click(home.findViewById(R.id.buy_confirm));
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		rule.server.accounts.addAccount(PHONE, "secret");
		Ui.logIn(PHONE, "secret");
		Ui.click(home.findViewById(R.id.buy_confirm));
		assertEquals("请选择起点站", ShadowToast.getTextOfLatestToast());
		// Counting down at 1 leaves 1, so the count does not go below one.
		Ui.click(home.findViewById(R.id.ticket_count_down));
		assertEquals("1", text(home, R.id.tv_count));

		choose(home, R.id.tv_start_station, "0102");
		choose(home, R.id.tv_end_station, "0203");
		// The app treats codes 0102 and 0203 as the same station, refuses the pair, and resets the
		// end field to its placeholder.
		assertEquals("起点站和终点站不能相同", ShadowToast.getTextOfLatestToast());
		assertEquals(home.getString(R.string.st_end_station), text(home, R.id.tv_end_station));

		choose(home, R.id.tv_end_station, "0302");
		// 0302 is refused as an end station with the maglev-line message. The end field stays
		// unset, as the next buy attempt shows.
		assertEquals("终点站不能是磁浮快线的车站", ShadowToast.getTextOfLatestToast());
		Ui.click(home.findViewById(R.id.buy_confirm));
		assertEquals("请选择终点站", ShadowToast.getTextOfLatestToast());
		// None of the refused attempts reached the order endpoint.
		assertTrue(rule.server.received("ticket/generateTicketorder").isEmpty());

		// This action, sent through the app's local broadcast manager, resets the station fields
		// to 请选择车站.
		LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("ACTION_LOGOUT_AND_CLEAR_STATION"));
		Ui.idle(100);
		assertEquals("请选择车站", text(home, R.id.tv_start_station));
		Ui.click(home.findViewById(R.id.buy_confirm));
		assertEquals("请选择起点站", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anExpiredSessionWhoseLoginFailsSaysWhyNoOrderWasMade() {
		HomeActivity home = loggedInWithATrip();
		// The server now refuses the session and holds a different password, so the app's renewed
		// login fails with the server's wrong password message.
		rule.server.state.sessionOpen = false;
		rule.server.accounts.accounts.get(PHONE).password = "changed elsewhere";

		Ui.click(home.findViewById(R.id.buy_confirm));
		assertTrue(ServerRule.await(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast())));
		// No order was recorded for the failed purchase.
		assertTrue(rule.server.tickets.orders.isEmpty());
	}
}
