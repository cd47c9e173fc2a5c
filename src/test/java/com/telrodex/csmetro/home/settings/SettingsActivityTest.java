/*
 * Drives the settings screen under Robolectric against the stub server that ServerRule provides,
 * and follows each row into the screen or dialog it opens. Each test first sets what the server
 * will answer, such as the latest and minimum version, accounts or the download address. It then
 * taps a row and checks what the server received or kept, the toast, or the next started intent.
 * The open helper turns a tapped row into a built activity from the intent the row started. The
 * checkUpdate helper waits on whichever of the two update outcomes appears first.
 */
package com.telrodex.csmetro.home.settings;

import static com.telrodex.csmetro.home.personal.PersonalInfoFragmentTest.PHONE;
import static com.telrodex.csmetro.home.personal.PersonalInfoFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telrodex.csmetro.R;
import com.telrodex.csmetro.Ui;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.home.HomeActivity;
import com.telrodex.csmetro.upgrade.DownLoadActivity;
import com.telrodex.csmetro.util.PreferenceUtil;
import com.telrodex.framework.download.DownloadInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.ServerRule;

/** The settings screen and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Rule
	public ServerRule rule = new ServerRule();

	/**
	 * Built when JUnit creates the test instance, so it is set up before any test body runs and
	 * before any login; a test that needs a logged-in screen builds its own.
	 */
	private final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

	/**
	 * Robolectric records the intent the tap started, and getNextStartedActivity takes it off that
	 * record. The target class is asserted first. The activity is then built from that same
	 * intent, so any extras the row put on it reach the new screen.
	 */
	private <T extends Activity> T open(int row, Class<T> type) {
		tap(settings.findViewById(row));
		Intent intent = shadowOf(settings).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Works for both a Dialog and an Activity because each has its own findViewById. Any other
	 * holder fails the cast, and the id must name a TextView.
	 */
	private static String text(Object holder, int id) {
		TextView view = holder instanceof Dialog ? ((Dialog) holder).findViewById(id) : ((Activity) holder).findViewById(id);
		return view.getText().toString();
	}

	/**
	 * The update check is answered by the stub server, so the helper polls until either the update
	 * dialog shows or the "latest version" toast appears. When only the toast appears, the
	 * returned field still holds whatever dialog an earlier check left, or null.
	 */
	private Dialog checkUpdate() {
		tap(settings.findViewById(R.id.ll_check_update));
		String latest = settings.getString(R.string.settings_latest_version);
		ServerRule.await(() -> settings.updateDialog.isShowing() || latest.equals(ShadowToast.getTextOfLatestToast()));
		return settings.updateDialog;
	}

	@Test
	public void updateCheckOffersANewerVersionForDownloadAndOtherwiseSaysLatest() {
		// The About test shows the installed version as 1.0, so a latest version of 1.2 is newer
		// and the check ends in the dialog rather than the toast.
		rule.server.accounts.latestVersion = "1.2";
		rule.server.accounts.latestDescription = "Faster maps";
		Dialog dialog = checkUpdate();
		assertEquals(settings.getString(R.string.find_new_version) + " 1.2", text(dialog, R.id.notice_title));
		assertEquals("Faster maps", text(dialog, R.id.notice_content));
		// The left button starts the download screen. Its DownloadInfo is nested in a bundle
		// extra, stored under the same key as the bundle itself.
		tap(dialog.findViewById(R.id.left));
		Intent download = shadowOf(settings).getNextStartedActivity();
		assertEquals(DownLoadActivity.class.getName(), download.getComponent().getClassName());
		DownloadInfo info = (DownloadInfo) download.getBundleExtra("download_download_info").getSerializable("download_download_info");
		assertEquals(rule.server.accounts.downloadUrl, info.getDownloadUrl());
		assertFalse(info.isMandatory());

		// A latest version of 1.0 equals the installed one, so the second check ends in the toast
		// and the dialog is not inspected.
		rule.server.accounts.latestVersion = "1.0";
		checkUpdate();
		assertEquals(settings.getString(R.string.settings_latest_version), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aMandatoryUpdateThatIsDeclinedClosesTheApp() {
		// A minimum of 2.0 is above the installed 1.0, which makes the update mandatory. The
		// dialog content is then the mandatory notice, a blank line, and the description.
		rule.server.accounts.latestVersion = "2.0";
		rule.server.accounts.minimumVersion = "2.0";
		rule.server.accounts.latestDescription = "New fares";
		Dialog dialog = checkUpdate();
		assertEquals(settings.getString(R.string.mendatory_update) + "\n\nNew fares", text(dialog, R.id.notice_content));
		// Declining a mandatory update finishes the settings screen itself.
		tap(dialog.findViewById(R.id.right));
		assertTrue(settings.isFinishing());
	}

	@Test
	public void logoutClearsTheStoredLoginAndTellsTheApp() {
		rule.server.accounts.addAccount(PHONE, "secret");
		Ui.logIn(PHONE, "secret");
		// A fresh screen is built after the login, so that its account row shows the number just
		// logged in.
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals(PHONE, text(settings, R.id.tv_account));
		List<String> heard = new ArrayList<>();
		// The receiver is registered before the logout, so the broadcast is recorded. The list's
		// string form then proves the action was sent exactly once.
		LocalBroadcastManager.getInstance(settings).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				heard.add(intent.getAction());
			}
		}, new IntentFilter("ACTION_LOGOUT_AND_CLEAR_STATION"));
		tap(settings.findViewById(R.id.ll_login));
		// The latest dialog is the logout confirmation, and its left button confirms.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.left));
		assertFalse(BizApplication.getInstance().isLogin());
		// Concatenating the two values checks both at once: each must be an empty string, since a
		// null would print as "null".
		assertEquals("", PreferenceUtil.getAccount(settings) + PreferenceUtil.getPassword(settings));
		assertEquals(settings.getString(R.string.login), text(settings, R.id.tv_login));
		assertEquals("[ACTION_LOGOUT_AND_CLEAR_STATION]", heard.toString());
	}

	@Test
	public void aboutShowsTheAppVersion() {
		assertEquals("1.0", text(open(R.id.ll_about, AboutActivity.class), R.id.version));
	}

	@Test
	public void feedbackIsSentAndKeptByTheServer() {
		rule.server.accounts.addAccount(PHONE, "secret");
		Ui.logIn(PHONE, "secret");
		FeedbackActivity feedback = open(R.id.ll_feedback, FeedbackActivity.class);
		// Sending with empty content shows the empty-message toast.
		tap(feedback.findViewById(R.id.btn_send));
		assertEquals(feedback.getString(R.string.feedback_empty_msg), ShadowToast.getTextOfLatestToast());
		((EditText) feedback.findViewById(R.id.edt_content)).setText(" The map needs line 5 ");
		tap(feedback.findViewById(R.id.btn_send));
		// The screen finishes only after the server has answered, so the wait ends on isFinishing.
		assertTrue(ServerRule.await(feedback::isFinishing));
		assertEquals(feedback.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
		JsonObject kept = rule.server.accounts.feedback.get(0);
		assertEquals("The map needs line 5", kept.get("feedbackContent").getAsString());
		assertEquals(PHONE, kept.get("appUserName").getAsString());
	}

	@Test
	public void shareShowsTheDownloadQrCodeAndReportsAMissingPlatform() throws Exception {
		// A start with no update pending keeps the server's download address.
		assertEquals(HomeActivity.class.getName(), Ui.nextScreen(Ui.launch()));
		ShareActivity share = open(R.id.ll_share, ShareActivity.class);
		ImageView qr = share.findViewById(R.id.qr_code);
		assertTrue(ServerRule.await(() -> qr.getDrawable() != null));
		// The code as encoded (the screen draws the launcher icon over its middle).
		Bitmap bitmap = share.qrBitmap;
		// The bitmap shown and the one kept on the screen must have the same width. The decoding
		// below then reads the kept bitmap, without the icon.
		assertEquals(bitmap.getWidth(), ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		// The pixels are copied into an ARGB array with a row stride equal to the width.
		// RGBLuminanceSource turns them into luminance, and HybridBinarizer thresholds that into
		// black and white for the QR reader, whose text must be the server's download address.
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		BinaryBitmap code = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
		assertEquals(rule.server.accounts.downloadUrl, new QRCodeReader().decode(code).getText());

		// The title menu opens a popup of platforms, found as the latest popup window on the
		// application.
		tap(share.findViewById(R.id.title_menu));
		PopupWindow platforms = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		tap(platforms.getContentView().findViewById(R.id.share_wechat));
		// With no sharing platform present in the test environment, choosing one ends in the
		// failure toast that names the platform.
		assertEquals("WEIXIN 分享失败,请重试", ShadowToast.getTextOfLatestToast());
	}
}
