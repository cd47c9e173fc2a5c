/*
 * Tests phone-number registration, starting from the login screen's register link. Helpers fill
 * fields, type the password into the field inside CustomClearEdtitText, and accept the terms
 * through ClauseActivity. Accepting the terms hands the clause screen's result back to the
 * register screen by hand. The second test presses Next after each partial fix and checks that the
 * fields are validated in a fixed order: phone, code requested, code format, password present,
 * password rule, and terms. Only then does a wrong SMS code reach the server, which refuses it and
 * creates no account.
 */
package com.telrodex.csmetro.register;

import static com.telrodex.csmetro.Ui.click;
import static com.telrodex.csmetro.Ui.nextScreen;
import static com.telrodex.csmetro.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.home.HomeActivity;
import com.telrodex.csmetro.login.LoginActivity;
import com.telrodex.csmetro.util.PreferenceUtil;
import com.telrodex.csmetro.view.CustomClearEdtitText;
import com.telrodex.framework.util.AppStateUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class RegisterUserActivityTest {

	@Rule
	public ServerRule rule = new ServerRule();

	/**
	 * Opens registration through the login screen's link, so the register screen gets the intent
	 * the app really builds.
	 */
	private RegisterUserActivity open() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login.findViewById(R.id.tv_register));
		return Robolectric.buildActivity(RegisterUserActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
	}

	private static void set(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void typePassword(RegisterUserActivity reg, String text) {
		type(reg, ((CustomClearEdtitText) reg.findViewById(R.id.edt_password)).getEditText(), text);
		click(reg.findViewById(R.id.title)); // the keyboard's own close bar
	}

	/**
	 * Presses Next and expects that exact validation toast.
	 */
	private static void nextShows(RegisterUserActivity reg, int message) {
		click(reg.findViewById(R.id.btn_next));
		assertEquals(reg.getString(message), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The clause screen's result is passed back with the same starting intent, so the register
	 * screen handles it as the answer to its request.
	 */
	private static void agreeToClause(RegisterUserActivity reg) {
		click(reg.findViewById(R.id.lly_clause));
		Intent toClause = shadowOf(reg).getNextStartedActivity();
		ClauseActivity clause = Robolectric.buildActivity(ClauseActivity.class, toClause).setup().get();
		click(clause.findViewById(R.id.btn_agree));
		shadowOf(reg).receiveResult(toClause, shadowOf(clause).getResultCode(), shadowOf(clause).getResultIntent());
	}

	@Test
	public void registersWithTheSmsCodeAndGoesHomeLoggedIn() {
		RegisterUserActivity reg = open();
		set(reg, R.id.edt_phone_number, "13800000001");
		click(reg.findViewById(R.id.tv_get_verify_code));
		assertTrue(ServerRule.await(() -> reg.getString(R.string.send_success).equals(ShadowToast.getTextOfLatestToast())));
		set(reg, R.id.edt_verify_code, rule.server.accounts.smsCodes.get("13800000001"));
		typePassword(reg, "secret");
		agreeToClause(reg);
		click(reg.findViewById(R.id.btn_next));

		assertEquals(HomeActivity.class.getName(), nextScreen(reg));
		// The server stores the password in encrypted form, so it is compared through
		// AppStateUtil.encrypt.
		assertEquals(AppStateUtil.encrypt("secret"), rule.server.accounts.accounts.get("13800000001").password);
		assertEquals("13800000001", PreferenceUtil.getAccount(reg));
		assertEquals("13800000001", rule.server.accounts.sessionUser);
	}

	@Test
	public void eachFieldIsCheckedInTurnAndAWrongCodeIsRefused() {
		RegisterUserActivity reg = open();
		set(reg, R.id.edt_phone_number, "1380000000");
		nextShows(reg, R.string.input_valid_phone_number);
		set(reg, R.id.edt_phone_number, "13800000001");
		nextShows(reg, R.string.must_get_verify_code);
		click(reg.findViewById(R.id.tv_get_verify_code));
		assertTrue(ServerRule.await(() -> rule.server.accounts.smsCodes.containsKey("13800000001")));
		// After a code is requested, the get-code control can no longer be clicked.
		assertTrue(!reg.findViewById(R.id.tv_get_verify_code).isClickable());
		set(reg, R.id.edt_verify_code, "123");
		nextShows(reg, R.string.input_valid_code);
		// A code of the right length that differs from the real one: 1111 when the real code is
		// 0000, and 0000 otherwise. Unlike "123", it passes the format check.
		String wrong = rule.server.accounts.smsCodes.get("13800000001").equals("0000") ? "1111" : "0000";
		set(reg, R.id.edt_verify_code, wrong);
		nextShows(reg, R.string.input_login_pwd);
		typePassword(reg, "short");
		nextShows(reg, R.string.pwd_rule);
		// The text is added after "short", which gives "shortx". Six characters pass the rule that
		// five did not.
		typePassword(reg, "x");
		nextShows(reg, R.string.agree_clause);
		agreeToClause(reg);

		click(reg.findViewById(R.id.btn_next));
		// The wrong code is refused by the server, so no account is created.
		assertTrue(ServerRule.await(() -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(rule.server.accounts.accounts.isEmpty());
	}
}
