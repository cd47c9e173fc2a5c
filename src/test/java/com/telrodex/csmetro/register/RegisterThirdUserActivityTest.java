/*
 * Tests binding a phone number to a third-party (QQ) user. The server knows the uid, and the
 * preferences record the third-party login. The requestCode helper has the server send an SMS code
 * and returns the code the server recorded, and submit sends a code with the bind. With an open
 * server session the bind succeeds at once. Without one, the screen logs in again as the
 * third-party user and repeats the bind, which the server's request counts show.
 */
package com.telrodex.csmetro.register;

import static com.telrodex.csmetro.Ui.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.login.LoginHelper;
import com.telrodex.csmetro.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerRule;

/** A user logged in through a third-party platform binds a phone number. */
@RunWith(RobolectricTestRunner.class)
public class RegisterThirdUserActivityTest {

	@Rule
	public ServerRule rule = new ServerRule();

	private RegisterThirdUserActivity bind;

	@Before
	public void thirdPartyUser() {
		// The preferences are written after the screen is built, so the tests rely on the screen
		// reading them when it sends.
		rule.server.accounts.thirdUsers.put("qq-42", "QQ");
		bind = Robolectric.buildActivity(RegisterThirdUserActivity.class).setup().get();
		PreferenceUtil.putString(bind, "THIRD_LOGIN_STATUE", "1");
		PreferenceUtil.putString(bind, "THIRD_LOGIN_UID", "qq-42");
		PreferenceUtil.putString(bind, "THIRD_LOGIN_UIDTYPE", "QQ");
	}

	private void submit(String code) {
		((EditText) bind.findViewById(R.id.edt_verify_code)).setText(code);
		click(bind.findViewById(R.id.btn_next));
	}

	/**
	 * Always uses the same number. It waits for the send-success toast before reading the code
	 * from the server.
	 */
	private String requestCode() {
		((EditText) bind.findViewById(R.id.edt_phone_number)).setText("13800000002");
		click(bind.findViewById(R.id.tv_get_verify_code));
		assertTrue(ServerRule.await(() -> bind.getString(R.string.send_success).equals(ShadowToast.getTextOfLatestToast())));
		return rule.server.accounts.smsCodes.get("13800000002");
	}

	@Test
	public void bindsThePhoneWithTheSmsCode() {
		// Marks the third-party user as logged in on the server, so the first bind is not refused
		// for an expired session.
		rule.server.accounts.sessionUser = "qq-42";
		rule.server.state.sessionOpen = true;
		String code = requestCode();
		// Picks a code that surely differs from the real one: 1111 when the real code is 0000, and
		// 0000 otherwise.
		submit(code.equals("0000") ? "1111" : "0000");
		assertTrue(ServerRule.await(() -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast())));

		// A new code is requested and submitted, and the bind completes and finishes the screen.
		submit(requestCode());
		assertTrue(ServerRule.await(bind::isFinishing));
		assertEquals("13800000002", rule.server.accounts.thirdBindings.get("qq-42"));
		assertEquals("13800000002", LoginHelper.getPhoneNumber(bind));
	}

	@Test
	public void expiredSessionLogsInAgainAndTheBindIsSentAgain() {
		// With no session open, the first bind is refused. One third-party login follows, and the
		// bind is sent a second time.
		submit(requestCode());
		assertTrue(ServerRule.await(bind::isFinishing));
		assertEquals(1, rule.server.received("client/requestThirdpartyLogin").size());
		assertEquals(2, rule.server.received("client/thirdpartyUserbindingMsisdn").size());
		assertEquals("13800000002", rule.server.accounts.thirdBindings.get("qq-42"));
	}
}
