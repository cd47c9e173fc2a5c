/*
 * Robolectric tests of the upgrade flow from launch to download. The rule's server reports version
 * 9.1, so the splash screen shows an upgrade dialog. startDownload clicks the dialog's left button
 * and builds DownLoadActivity from the intent that click started, running a hook first so a test
 * can stop the server before the download begins. The download finishes asynchronously, so each
 * check of the progress text is polled through ServerRule.await.
 */
package com.telrodex.csmetro.upgrade;

import static com.telrodex.csmetro.Ui.click;
import static com.telrodex.csmetro.Ui.dialog;
import static com.telrodex.csmetro.Ui.launch;
import static com.telrodex.csmetro.Ui.nextScreen;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.view.View;
import android.widget.TextView;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.home.HomeActivity;
import com.telrodex.csmetro.login.SplashActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import stubserver.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class DownLoadActivityTest {

	@Rule
	public ServerRule rule = new ServerRule();

	private final Application app = RuntimeEnvironment.getApplication();
	private SplashActivity splash;
	private DownLoadActivity download;

	@Before
	public void upgradeFromTheSplashDialog() {
		// The host binds the download service for the activity.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownLoadService.class),
				Robolectric.setupService(DownLoadService.class).onBind(null));
		// This must compare greater than the version the app sends, or checkWalletUpdate answers N
		// and no dialog appears; minimumVersion keeps the server default unless a test raises it,
		// so the update is optional.
		rule.server.accounts.latestVersion = "9.1";
	}

	private void startDownload(Runnable beforeUpgrade) {
		splash = launch();
		View upgrade = dialog().findViewById(R.id.left);
		// The hook runs once the update check has answered (the dialog is up) but before the
		// click, so stopping the server here fails only the download.
		beforeUpgrade.run();
		click(upgrade);
		// Robolectric only records the started intent, so DownLoadActivity is built from that
		// intent here, which carries whatever the splash put into it.
		download = Robolectric.buildActivity(DownLoadActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
	}

	private String progress() {
		return ((TextView) download.findViewById(R.id.tv_download_progress)).getText().toString();
	}

	@Test
	public void downloadsThePackageFromTheServerAndOffersToInstallIt() throws Exception {
		startDownload(() -> { });
		String name = app.getString(R.string.shankephone_app_name);
		// The progress text is the app name, a space and a percentage; 100% marks a finished
		// download.
		assertTrue(ServerRule.await(() -> progress().equals(name + " 100%")));
		TextView action = download.findViewById(R.id.btn_download_action);
		assertEquals(app.getString(R.string.download_install), action.getText().toString());
		// The saved file must match, byte for byte, the 40 KB package that
		// Accounts.latestPackage() builds from latestVersion.
		File file = new File(app.getFilesDir(), "download/csmetro.apk");
		assertArrayEquals(rule.server.accounts.latestPackage(), Files.readAllBytes(file.toPath()));

		click(action);
		// Installing starts an activity for the APK MIME type, which Robolectric records rather
		// than runs.
		assertEquals("application/vnd.android.package-archive", shadowOf(download).getNextStartedActivity().getType());
		// Running on in the background lets the splash screen go on to home.
		click(download.findViewById(R.id.btn_download_background));
		assertEquals(HomeActivity.class.getName(), nextScreen(splash));
	}

	@Test
	public void failedDownloadOffersRetryAndCancellingAMandatoryUpdateCloses() throws Exception {
		// Equal to latestVersion, so checkUpdate answers mandatoryYn Y and the download screen
		// hides its background button.
		rule.server.accounts.minimumVersion = "9.1";
		startDownload(rule.server::stop);
		assertEquals(View.GONE, download.findViewById(R.id.btn_download_background).getVisibility());
		String name = app.getString(R.string.shankephone_app_name);
		// After a failed download the retry string takes the place of the percentage after the app
		// name.
		assertTrue(ServerRule.await(() -> progress().equals(name + " " + app.getString(R.string.download_retry))));

		rule.server.start();
		// Once the server is back, the same action button retries the download on the same screen.
		click(download.findViewById(R.id.btn_download_action));
		assertTrue(ServerRule.await(() -> progress().equals(name + " 100%")));

		// Cancelling a mandatory update finishes the download screen at once and the splash soon
		// after, which the test polls for.
		click(download.findViewById(R.id.btn_download_cancel));
		assertTrue(download.isFinishing());
		assertTrue(ServerRule.await(splash::isFinishing));
	}
}
