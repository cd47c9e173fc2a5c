/*
 * Tests WalletGateway's token request through the stub server. Each test saves the account both on
 * the server and in local preferences. What varies is the stored password: correct, wrong, or
 * cleared. Each request waits until a callback has run and then reports the last one reached.
 */
package com.telrodex.csmetro.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.gateway.model.wallet.GetGarnonixTokenRs;
import com.telrodex.csmetro.util.PreferenceUtil;
import com.telrodex.framework.http.model.Result;
import com.telrodex.framework.util.AppStateUtil;

import org.apache.http.Header;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ServerRule;

/** The wallet gateway's token request, and the auto-login that an HTTP 401 starts. */
@RunWith(RobolectricTestRunner.class)
public class GatewayClientTest {

	@Rule
	public ServerRule rule = new ServerRule();

	private Activity activity;

	/** Records the callback method reached. */
	static class Calls implements GatewayClient.ResponseCallback<GetGarnonixTokenRs> {
		String reached;
		Result result;

		public void onStart() { reached = "noNetwork"; }
		public void onSuccess(GetGarnonixTokenRs rs) { reached = "success"; }
		public void onBusinessError(Result r) { reached = "businessError"; result = r; }
		public void onError(Result r) { reached = "error"; result = r; }
		public void onFailure(int statusCode, Header[] headers) { reached = "failure " + statusCode; }
		public void onCancel() { reached = "cancel"; }
		public void onFinish() { reached = "finish"; }
	}

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The account must exist on the stub server for the auto-login to succeed.
		rule.server.accounts.addAccount("13800000000", "secret");
		PreferenceUtil.saveAccount(activity, "13800000000");
	}

	private Calls requestToken() {
		Calls calls = new Calls();
		new WalletGateway(activity).getGarnonixToken(calls);
		assertTrue(ServerRule.await(() -> calls.reached != null));
		return calls;
	}

	@Test
	public void expiredSessionLogsInAgainWithStoredCredentialsThenTheRequestSucceeds() {
		// The password is stored encrypted, the form in which preferences keep it.
		PreferenceUtil.savePassword(activity, AppStateUtil.encrypt("secret"));

		assertEquals("finish", requestToken().reached);
		// The first request ended after an auto-login that sent the saved account as msisdn.
		assertEquals("13800000000", rule.server.received("client/requestWalletLogin").get(0).get("msisdn").getAsString());

		assertEquals("success", requestToken().reached);
		// The token stored by the application is the one the server issued for this account.
		assertEquals(rule.server.accounts.accounts.get("13800000000").token, BizApplication.getInstance().getGarnonixToken());
	}

	@Test
	public void failedAutoLoginReachesBusinessErrorAndNoLoginKindReachesNothingSent() {
		PreferenceUtil.savePassword(activity, AppStateUtil.encrypt("wrong"));
		Calls calls = requestToken();
		assertEquals("businessError", calls.reached);
		// The wrong password makes the auto-login fail, and its result code 10003 is passed to
		// onBusinessError.
		assertEquals(10003, calls.result.getCode());

		PreferenceUtil.clearUserInfo(activity);
		calls = requestToken();
		assertEquals("businessError", calls.reached);
		// With no stored login, onBusinessError is reached with no result, and no second login
		// request was sent.
		assertNull(calls.result);
		assertEquals(1, rule.server.received("client/requestWalletLogin").size());
	}
}
