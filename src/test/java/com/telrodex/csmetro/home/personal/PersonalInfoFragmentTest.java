/*
 * Robolectric tests of the home screen's personal tab. With a logged-in account, the tab shows the
 * number, the real-name mark the server reports and a badge over the settings row, and it routes
 * password and settings taps. When logged out, it shows the placeholder and sends password and
 * order taps to login without requesting a wallet token.
 */
package com.telrodex.csmetro.home.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.Ui;
import com.telrodex.csmetro.home.HomeActivity;
import com.telrodex.csmetro.home.settings.PwdManagerActivity;
import com.telrodex.csmetro.home.settings.SettingsActivity;
import com.telrodex.csmetro.login.LoginActivity;
import com.telrodex.csmetro.view.NumBerBadgeView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import stubserver.ServerRule;

/** The "me" tab (tab 3 of the home screen). */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoFragmentTest {

	public static final String PHONE = "13800000000";

	@Rule
	public ServerRule rule = new ServerRule();

	/** A tap, after the double-click guard's interval, with its effects run. */
	public static void tap(View view) {
		Ui.click(view);
		// Runs the main looper's queued tasks, so the tap's effects, such as a started activity,
		// are in place before the checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private HomeActivity openTab() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// lly_right is the tab's button on the home screen.
		tap(home.findViewById(R.id.lly_right));
		return home;
	}

	private static String next(HomeActivity home) {
		return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void showsTheLoggedInUserAndTheRealNameMarkFromTheServer() {
		// realAuth on the server account is what the certified mark checked below depends on.
		rule.server.accounts.addAccount(PHONE, "secret").realAuth = true;
		Ui.logIn(PHONE, "secret");
		HomeActivity home = openTab();
		TextView certified = home.findViewById(R.id.tv_certified);
		// The mark is filled from a server reply, so the test waits for any text first.
		assertTrue(ServerRule.await(() -> certified.getText().length() > 0));
		assertEquals("(已实名认证)", certified.getText().toString());
		assertEquals(PHONE, ((TextView) home.findViewById(R.id.tv_user_id)).getText().toString());
		// The unread-count badge is laid over the settings row.
		ViewGroup frame = (ViewGroup) home.findViewById(R.id.lly_setting).getParent();
		// The badge is the frame's second child, laid over the settings row.
		assertTrue(frame instanceof FrameLayout && frame.getChildAt(1) instanceof NumBerBadgeView);

		tap(home.findViewById(R.id.change_password));
		assertEquals(PwdManagerActivity.class.getName(), next(home));
		tap(home.findViewById(R.id.lly_setting));
		assertEquals(SettingsActivity.class.getName(), next(home));
	}

	@Test
	public void loggedOutShowsNoUserAndSendsPasswordAndOrdersToLogin() {
		HomeActivity home = openTab();
		assertEquals(home.getString(R.string.un_login), ((TextView) home.findViewById(R.id.tv_user_id)).getText().toString());
		tap(home.findViewById(R.id.change_password));
		assertEquals(LoginActivity.class.getName(), next(home));
		tap(home.findViewById(R.id.ll_my_order));
		assertEquals(LoginActivity.class.getName(), next(home));
		// Logged-out taps must not ask the server for a wallet token.
		assertTrue(rule.server.received("client/getGarnonixToken").isEmpty());
	}
}
