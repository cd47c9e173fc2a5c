/*
 * Tests for the wallet payment manager, through a result listener that records each outcome as a
 * string and shows the same texts the ticket screens show. The first test checks that pay()
 * refuses an order before opening the wallet, both with and without a token. The second feeds
 * signed results straight into the manager's handler to check the paths for status, signature and
 * order state. Results are signed with a fresh RSA key pair whose public half is set as the
 * merchant certificate.
 */
package com.telrodex.csmetro.spservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.telrodex.csmetro.gateway.model.spservice.GarnonixPayInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;

import stubserver.ServerRule;

/** The host's hand-over to the wallet and its handling of the result, as the ticket screens use it. */
@RunWith(RobolectricTestRunner.class)
public class GarnoNixManagerTest {

	/**
	 * One entry per listener call, in call order. The prefixes "paid ", "not ok " and "failed "
	 * identify the callback.
	 */
	private final List<String> outcomes = new ArrayList<>();
	private Activity activity;
	private GarnoNixManager manager;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Reacts as every ticket screen does: the memo for a failure, a fixed text for a bad signature.
		manager = new GarnoNixManager(activity, new GarnoNixManager.PayResultListener() {
			public void onPaySuccess(Message result, String orderNo) {
				outcomes.add("paid " + orderNo);
			}

			public void onOrderNotOk(Message result, String orderNo) {
				outcomes.add("not ok " + orderNo);
				// The listener shows the memo from the result for both a non-OK order and a
				// failure.
				manager.showPayMemo(result);
			}

			public void onSignatureInvalid() {
				outcomes.add("bad signature");
				manager.showSignatureInvalid();
			}

			public void onPayFailed(Message result) {
				outcomes.add("failed " + result.obj);
				manager.showPayMemo(result);
			}
		});
	}

	/** Stops at the blanked amount pattern (PatternValidator): every order is refused before the wallet opens. */
	@Test
	public void payIsRefusedBeforeTheWalletOpens() throws Exception {
		// Amount 300 is in cents.
		GarnonixPayInfo order = new Gson().fromJson("{partnerNo:'P1',orderNo:'O1',subject:'单程票',body:'单程票 1 张',"
				+ "payType:'0',amount:'300',account:'13800000000',notifyUrl:'https://gateway.example/notify',timeout:30}",
				GarnonixPayInfo.class);
		manager.pay(order, null);
		assertTrue(ServerRule.await(() -> outcomes.size() == 1));
		assertEquals("参数不能为空", ShadowToast.getTextOfLatestToast());
		// substring(7) strips the 7-character prefix "failed ", leaving the result JSON. Its
		// "result" names the field that was refused.
		assertEquals("token", new JSONObject(outcomes.get(0).substring(7)).getString("result"));

		manager.pay(order, "wallet-token");
		assertTrue(ServerRule.await(() -> outcomes.size() == 2));
		JSONObject result = new JSONObject(outcomes.get(1).substring(7));
		assertEquals(4003, result.getInt("result_status"));
		assertEquals("amount", result.getString("result"));
		assertEquals("参数值无效", ShadowToast.getTextOfLatestToast());
		// No activity was started, so the wallet never opened.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void payResultIsCheckedForStatusSignatureAndOrderState() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// A 1024-bit key gives 128-byte signatures, which are 256 hex characters.
		generator.initialize(1024);
		KeyPair merchant = generator.generateKeyPair();
		// The certificate is the Base64 of the public key's standard encoding.
		manager.setMerchantCert(Base64.getEncoder().encodeToString(merchant.getPublic().getEncoded()));

		// Arguments are order status, signed amount and reported amount. Status "4" with matching
		// amounts is a paid order.
		deliver(result(merchant, "4", "300", "300"));
		assertEquals("paid O1", outcomes.get(0));

		deliver(result(merchant, "5", "300", "300"));
		assertEquals("not ok O1", outcomes.get(1));
		// showedToast is used here because more than one toast may follow this delivery.
		assertTrue(ShadowToast.showedToast("支付失败"));

		// signed for 3.00, reported as 0.01
		deliver(result(merchant, "4", "300", "1"));
		assertEquals("bad signature", outcomes.get(2));
		assertEquals("签名验证失败", ShadowToast.getTextOfLatestToast());

		// Results without a 9000 status reach onPayFailed. A memo, when present, is shown as the
		// toast.
		deliver("{\"result_status\":6001,\"memo\":\"用户取消\"}");
		assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
		// With no memo, the toast falls back to the fixed failure text.
		deliver("{\"result_status\":4001}");
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		// Paid, not ok, bad signature and two failures: five outcomes, one per delivery.
		assertEquals(5, outcomes.size());
	}

	private void deliver(String payResult) {
		// Clearing toasts first means the latest-toast checks see only this delivery's toast.
		ShadowToast.reset();
		manager.handler.sendMessage(manager.handler.obtainMessage(GarnoNixManager.MSG_PAY_RESULT, payResult));
		// Idling runs the posted message now, so the outcome is recorded before the caller's
		// assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A 9000 result whose sign is the merchant's RSA over status|partner|order|trade|signedAmount. */
	private static String result(KeyPair merchant, String status, String signedAmount, String amount) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, merchant.getPrivate());
		StringBuilder sign = new StringBuilder();
		// For example, status "4" with signed amount "300" signs the text "4|P1|O1|T1|300".
		for (byte b : cipher.doFinal((status + "|P1|O1|T1|" + signedAmount).getBytes("UTF-8"))) {
			// Each byte becomes two lowercase hex digits, with a leading zero where needed.
			sign.append(String.format("%02x", b));
		}
		return new JSONObject().put("result_status", 9000).put("memo", "支付响应成功")
				.put("result", new JSONObject().put("order_status", status).put("partner_no", "P1").put("order_no", "O1")
						.put("trade_id", "T1").put("amount", amount).put("sign", sign)).toString();
	}
}
