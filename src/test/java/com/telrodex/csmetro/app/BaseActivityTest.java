/*
 * Tests how SettingsActivity reacts when the update check gets a bare HTTP status from the stub
 * server. A 500 gives a connection failure toast. A 401 gives a notice dialog whose button closes
 * the screen and starts a relogin intent. That intent, replayed into SplashActivity, leads on to
 * LoginActivity.
 */
package com.telrodex.csmetro.app;

import static com.telrodex.csmetro.Ui.click;
import static com.telrodex.csmetro.Ui.dialog;
import static com.telrodex.csmetro.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.home.settings.SettingsActivity;
import com.telrodex.csmetro.login.LoginActivity;
import com.telrodex.csmetro.login.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;
import stubserver.ServerRule;

/** How a screen answers a request the server refused with a bare HTTP status. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	@Rule
	public ServerRule rule = new ServerRule();

	private void checkUpdateAnswered(SettingsActivity settings, int status) {
		// The handler throws HttpStatus, so the stub server answers the update check with that
		// status alone.
		rule.server.on("client/checkWalletUpdate", rq -> {
			throw new ReplacementServer.HttpStatus(status);
		});
		click(settings.findViewById(R.id.ll_check_update));
	}

	@Test
	public void http401AsksToLogInAgainAndOtherStatusesSayTheServerFailed() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		checkUpdateAnswered(settings, 500);
		// The reply is asynchronous, so the toast is awaited rather than checked at once.
		assertTrue(ServerRule.await(() -> settings.getString(R.string.connect_server_failed).equals(ShadowToast.getTextOfLatestToast())));

		checkUpdateAnswered(settings, 401);
		Dialog timeout = dialog();
		assertEquals(settings.getString(R.string.login_state_timeout), text(timeout, R.id.notice_content));
		click(timeout.findViewById(R.id.one_button));
		// The dialog's single button closes the settings screen as well as the dialog.
		assertTrue(settings.isFinishing());
		Intent relogin = shadowOf(settings).getNextStartedActivity();
		assertEquals("com.telrodex.shankephone.ACTION_RELOGIN_APP", relogin.getAction());
		// The relogin intent is replayed into SplashActivity to show where it leads.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, relogin).setup().get();
		assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
