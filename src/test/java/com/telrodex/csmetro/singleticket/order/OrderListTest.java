/*
 * Robolectric tests for the signed-in user's order list. Each test fills the server's tickets with
 * orders in known states, opens the list screen and reads the tab fragments through the pager's
 * adapter. The orders test checks newest-first order, paging and filtering by tab. The delete test
 * checks that only cancelled orders can be deleted, by long press after a confirmation dialog.
 */
package com.telrodex.csmetro.singleticket.order;

import static com.telrodex.csmetro.singleticket.SingleTicketTest.await;
import static com.telrodex.csmetro.Ui.click;
import static com.telrodex.csmetro.Ui.nextStarted;
import static com.telrodex.csmetro.Ui.pause;
import static com.telrodex.csmetro.singleticket.SingleTicketTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.singleticket.order.detail.STPayTicketCompleteActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerRule;
import stubserver.Tickets;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

	@Rule
	public ServerRule rule = new ServerRule();

	private Tickets tickets;

	@Before
	public void loggedIn() {
		tickets = rule.server.tickets;
		rule.server.accounts.sessionUser = "13800000000";
		rule.server.state.sessionOpen = true;
		BizApplication.getInstance().setLoggedIn(true);
	}

	private static STAllOrderListFragment tab(STMyOrderListActivity activity, int position) {
		ViewPager pager = activity.findViewById(R.id.pager);
		// Fragments are taken from the pager's adapter by position, 0 being the all-orders tab.
		return (STAllOrderListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
	}

	@Test
	public void ordersComeNewestFirstInPagesOfFifteenAndByTab() {
		// Of the 20 orders, even i have end station 0104 and odd i have none. i % 4 == 0 gives 5
		// cancelled (status 6), i % 4 == 1 gives 5 paid, and the other 10 stay unpaid.
		for (int i = 0; i < 20; i++) {
			Tickets.Order order = tickets.addOrder("13800000000", "0101", i % 2 == 0 ? "0104" : "", 1);
			if (i % 4 == 0) {
				order.orderStatus = 6;
			} else if (i % 4 == 1) {
				tickets.pay(order);
			}
		}
		// This order belongs to another user and must never appear in the counts below.
		tickets.addOrder("13900000000", "0101", "0104", 1);
		STMyOrderListActivity activity = Robolectric.buildActivity(STMyOrderListActivity.class).setup().get();
		STAllOrderListFragment all = tab(activity, 0);
		assertTrue(await(() -> all.orderAdapter.getCount() == 15));
		// Newest first: the last of the 20 added, i = 19, heads the list. It has no end station
		// and 19 % 4 == 3 left it unpaid, which gives the two labels checked next.
		assertEquals(tickets.orders.get(19).orderNo, all.orders.get(0).getOrderNo());
		assertEquals("不限终点", text(all.orderAdapter.getView(0, null, all.listView), R.id.tv_end));
		assertEquals("待支付", text(all.orderAdapter.getView(0, null, all.listView), R.id.tv_order_status));

		for (int i = 0; i < 10; i++) {
			// Scrolling half a list height ten times reaches the end and loads the second page of
			// 5.
			all.listView.scrollListBy(all.listView.getHeight() / 2);
		}
		assertTrue(await(() -> all.orderAdapter.getCount() == 20));
		// Exactly two all-orders requests were made, so each page was fetched once.
		assertEquals(2, rule.server.received("ticket/getTicketOrderList").stream()
				.filter(rq -> rq.get("orderStatus").getAsInt() == 0).count());

		// The tabs: 全部, 待取票, 待支付, 已取票, 已取消, 已退款.
		((ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(4).performClick();
		STAllOrderListFragment cancelled = tab(activity, 4);
		assertTrue(await(() -> cancelled.orderAdapter.getCount() == 5));
		((ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(1).performClick();
		STAllOrderListFragment paid = tab(activity, 1);
		// Paid orders are i = 1, 5, 9, 13, 17, so 5 orders, with the newest, i = 17, first.
		assertTrue(await(() -> paid.orderAdapter.getCount() == 5));

		pause();
		paid.listView.performItemClick(null, 0, 0);
		Intent detail = nextStarted(activity);
		assertEquals(STPayTicketCompleteActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(tickets.orders.get(17).orderNo, detail.getStringExtra("single_ticket_orderId"));
	}

	@Test
	public void onlyACancelledOrderIsDeletedByLongPressAfterConfirming() {
		tickets.pay(tickets.addOrder("13800000000", "0101", "0104", 1));
		// Added after the paid order, so newest first puts it at position 0 and the paid one at 1.
		Tickets.Order cancelled = tickets.addOrder("13800000000", "0101", "0104", 1);
		cancelled.orderStatus = 6;
		STMyOrderListActivity activity = Robolectric.buildActivity(STMyOrderListActivity.class).setup().get();
		STAllOrderListFragment all = tab(activity, 0);
		assertTrue(await(() -> all.orderAdapter.getCount() == 2));

		all.listView.getOnItemLongClickListener().onItemLongClick(all.listView, null, 1, 1);
		// A long press on the paid order opens no dialog at all.
		assertNull(ShadowDialog.getLatestDialog());
		all.listView.getOnItemLongClickListener().onItemLongClick(all.listView, null, 0, 0);
		// The dialog's left button confirms. The server's copy is removed as well as the list row.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.left));

		assertTrue(await(() -> all.orderAdapter.getCount() == 1));
		assertEquals("订单已删除", ShadowToast.getTextOfLatestToast());
		assertFalse(tickets.orders.contains(cancelled));
	}
}
