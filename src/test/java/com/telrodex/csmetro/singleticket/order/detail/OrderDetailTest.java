/*
 * Robolectric tests for a paid order's page. Setup opens a server session and creates and pays an
 * order for two tickets from station 0102 to 0104. open() loads the page, and openAndAskRefund
 * goes through the first confirmation up to the refund-rule dialog. Tests then change the server's
 * order before confirming, so the server decides the outcome.
 */
package com.telrodex.csmetro.singleticket.order.detail;

import static com.telrodex.csmetro.singleticket.SingleTicketTest.await;
import static com.telrodex.csmetro.Ui.click;
import static com.telrodex.csmetro.Ui.nextStarted;
import static com.telrodex.csmetro.singleticket.SingleTicketTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.dialog.NoticeDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import stubserver.ServerRule;
import stubserver.Tickets;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

	@Rule
	public ServerRule rule = new ServerRule();

	private Tickets.Order order;

	@Before
	public void paidOrder() {
		rule.server.accounts.sessionUser = "13800000000";
		rule.server.state.sessionOpen = true;
		BizApplication.getInstance().setLoggedIn(true);
		order = rule.server.tickets.addOrder("13800000000", "0102", "0104", 2);
		rule.server.tickets.pay(order);
	}

	/** The paid order's page, as a tap on the order opens it, once the order is shown. */
	private STPayTicketCompleteActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), STPayTicketCompleteActivity.class)
				.putExtra("single_ticket_orderId", order.orderNo).putExtra("cityCode", "4100");
		STPayTicketCompleteActivity activity = Robolectric.buildActivity(STPayTicketCompleteActivity.class, intent).setup().get();
		View page = activity.getWindow().getDecorView();
		// The start station appearing marks the end of loading. ¥6.00 is the total for the two
		// tickets.
		assertTrue(await(() -> text(page, R.id.tv_start_station).equals("五一广场")));
		assertEquals("¥6.00", text(page, R.id.tv_real_amount));
		assertEquals("待取票", text(page, R.id.tv_order_status));
		return activity;
	}

	/** Opens the page and asks for a refund, up to the refund rule dialog. */
	private STPayTicketCompleteActivity openAndAskRefund() {
		STPayTicketCompleteActivity activity = open();
		click(activity.findViewById(R.id.btn_cancel));
		Dialog confirm = ShadowDialog.getLatestDialog();
		click(confirm.findViewById(R.id.left));
		// Waits for a NoticeDialog other than the first confirmation: the dialog stating the
		// refund rate.
		assertTrue(await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog() instanceof NoticeDialog));
		return activity;
	}

	@Test
	public void paidOrderIsShownAndRefundedAtTheRateAfterConfirming() {
		STPayTicketCompleteActivity activity = openAndAskRefund();
		// Inside the tests, this local holds the dialog and hides the ServerRule field of the same
		// name.
		Dialog rule = ShadowDialog.getLatestDialog();
		assertEquals("退票将按票款的100%退款，是否继续？", text(rule.getWindow().getDecorView(), R.id.notice_content));
		click(rule.findViewById(R.id.left));

		assertTrue(await(() -> text(activity.getWindow().getDecorView(), R.id.tv_order_status).equals("退款中")));
		assertEquals("退票申请已提交", ShadowToast.getTextOfLatestToast());
		assertEquals(4, order.orderStatus);
		// 100% of the 600-cent total is refunded, and the server moves the order to status 4.
		assertEquals(600, order.refundAmount);
	}

	@Test
	public void refundRateFallsWithTimeSincePaymentAndATakenTicketIsNotRefunded() {
		// A payment two days old, written in the date format the server keeps, lowers the rate
		// shown to 80%.
		order.paymentDate = LocalDateTime.now().minusDays(2).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
		openAndAskRefund();
		Dialog rule = ShadowDialog.getLatestDialog();
		assertTrue(text(rule.getWindow().getDecorView(), R.id.notice_content).contains("80%"));

		// The status changes after the dialog shows, so the refusal comes from the server when it
		// receives the request.
		order.orderStatus = 5;
		click(rule.findViewById(R.id.left));
		assertTrue(await(() -> "订单状态不允许此操作".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(5, order.orderStatus);
	}

	@Test
	public void getTicketShowsTheOrdersTakeTicketCode() {
		STPayTicketCompleteActivity activity = open();
		click(activity.findViewById(R.id.btn_ok));
		STGetTicketActivity ticket = Robolectric.buildActivity(STGetTicketActivity.class, nextStarted(activity)).setup().get();
		// The ticket page shows the token the server issued with the paid order.
		assertEquals(order.takeTicketToken, text(ticket.getWindow().getDecorView(), R.id.tv_ticket_token));
	}
}
