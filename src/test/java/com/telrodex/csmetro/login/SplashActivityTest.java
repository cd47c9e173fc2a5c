/*
 * Follows the app's start route from SplashActivity: the update check, the optional or mandatory
 * upgrade dialog, a silent login from saved credentials, and then home. Ui.launch starts the
 * splash screen, and nextScreen names the screen it opens next. The stub server's version fields
 * decide whether the dialog appears, and its request log lets the tests count the calls made.
 * Between starts, a test resets the logged-in flag and the server session, so each launch behaves
 * like a new process with the saved preferences kept.
 */
package com.telrodex.csmetro.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.telrodex.csmetro.Ui.click;
import static com.telrodex.csmetro.Ui.dialog;
import static com.telrodex.csmetro.Ui.launch;
import static com.telrodex.csmetro.Ui.logIn;
import static com.telrodex.csmetro.Ui.logInWithQq;
import static com.telrodex.csmetro.Ui.nextScreen;
import static com.telrodex.csmetro.Ui.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.home.HomeActivity;
import com.telrodex.csmetro.upgrade.DownLoadActivity;
import com.telrodex.framework.download.DownloadInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Accounts;
import stubserver.ServerRule;

/** The start route from the launcher: update check, silent login, home. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Rule
	public ServerRule rule = new ServerRule();

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void freshInstallOpensHome() {
		// With nothing saved and no newer version, the start goes straight home.
		assertEquals(HomeActivity.class.getName(), nextScreen(launch()));
	}

	@Test
	public void savedCredentialsLogInSilentlyAfterTheUpdateCheck() {
		// The returned account is kept so the test can watch the push client id the server records
		// for it.
		Accounts.Account account = rule.server.accounts.addAccount("13800000000", "secret");
		assertEquals(HomeActivity.class.getName(), nextScreen(launch()));
		logIn("13800000000", "secret");
		// The login binds the push client id the start brought up.
		assertTrue(ServerRule.await(() -> account.pushClientId != null && !account.pushClientId.isEmpty()));
		// A new process starts logged out.
		BizApplication.getInstance().setLoggedIn(false);
		// The server session is also cleared, so the later check of sessionUser proves a new login
		// happened.
		rule.server.accounts.sessionUser = null;

		assertEquals(HomeActivity.class.getName(), nextScreen(launch()));
		// The counts cover the whole test: both launches checked for updates, and login was
		// requested twice, once by logIn and once by the silent login on the second start.
		assertEquals(2, rule.server.received("client/checkWalletUpdate").size());
		assertEquals(2, rule.server.received("client/requestWalletLogin").size());
		assertTrue(BizApplication.getInstance().isLogin());
		assertEquals("13800000000", rule.server.accounts.sessionUser);
	}

	@Test
	public void savedThirdPartyUserLogsInSilently() {
		// A saved QQ login is replayed on the next start by its uid.
		logInWithQq("qq-42");
		BizApplication.getInstance().setLoggedIn(false);
		rule.server.accounts.sessionUser = null;

		assertEquals(HomeActivity.class.getName(), nextScreen(launch()));
		assertEquals("qq-42", rule.server.accounts.sessionUser);
		assertTrue(BizApplication.getInstance().isLogin());
	}

	@Test
	public void newVersionShowsUpgradeDialogAndUpgradeOpensTheDownload() {
		// Version 9.1 is newer than the app and has no minimum, so the upgrade dialog appears with
		// its "don't remind" control visible.
		rule.server.accounts.latestVersion = "9.1";
		rule.server.accounts.latestDescription = "faster tickets";
		SplashActivity splash = launch();

		Dialog dialog = dialog();
		assertEquals(app.getString(R.string.find_new_version) + " 9.1", text(dialog, R.id.notice_title));
		assertEquals("faster tickets", text(dialog, R.id.notice_content));
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.not_remind_view).getVisibility());
		click(dialog.findViewById(R.id.left));

		Intent download = shadowOf(splash).getNextStartedActivity();
		assertEquals(DownLoadActivity.class.getName(), download.getComponent().getClassName());
		DownloadInfo info = (DownloadInfo) download.getBundleExtra("download_download_info").getSerializable("download_download_info");
		assertEquals(rule.server.accounts.downloadUrl, info.getDownloadUrl());
		// The extra is read with a default of true, so false proves the extra was present and
		// false.
		assertFalse(download.getBooleanExtra("is_mendetory", true));
	}

	@Test
	public void mutedVersionIsSkippedAndDecliningAMandatoryUpdateCloses() {
		rule.server.accounts.latestVersion = "9.1";
		launch();
		Dialog dialog = dialog();
		// Ticking "don't remind" and then declining with the right button mutes 9.1.
		click(dialog.findViewById(R.id.not_remind_view));
		click(dialog.findViewById(R.id.right));

		// The muted version no longer asks: the next start goes home at once.
		assertEquals(HomeActivity.class.getName(), nextScreen(launch()));
		// The latest dialog is not showing, so the muted version raised no new dialog.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// Version 9.2 is a different version, so the mute does not cover it. Its minimum makes it
		// mandatory, which hides "don't remind" and makes declining finish the splash screen.
		rule.server.accounts.latestVersion = "9.2";
		rule.server.accounts.minimumVersion = "9.2";
		SplashActivity third = launch();
		Dialog mandatory = dialog();
		assertEquals(View.GONE, mandatory.findViewById(R.id.not_remind_view).getVisibility());
		assertTrue(text(mandatory, R.id.notice_content).startsWith(app.getString(R.string.mendatory_update)));
		click(mandatory.findViewById(R.id.right));
		assertTrue(third.isFinishing());
	}
}
