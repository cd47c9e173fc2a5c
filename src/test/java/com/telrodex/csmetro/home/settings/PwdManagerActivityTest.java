/*
 * Tests the password settings: changing the login password typed on the in-app keyboard, the
 * checks before the change is sent, that only phone logins may change it, and turning the gesture
 * lock on and off. Each touch of the gesture switch goes through CheckPasswordActivity, and
 * returnResult feeds its OK result back into PwdManagerActivity, which then starts
 * CreateGesturePasswordActivity to turn the lock on or removes the saved pattern to turn it off.
 * type drives the keyboard's action listener directly, and open builds an activity from the last
 * started intent.
 */
package com.telrodex.csmetro.home.settings;

import static com.telrodex.csmetro.home.personal.PersonalInfoFragmentTest.PHONE;
import static com.telrodex.csmetro.home.personal.PersonalInfoFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.Ui;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.home.HomeActivity;
import com.telrodex.csmetro.lockscreen.CreateGesturePasswordActivity;
import com.telrodex.csmetro.login.LoginActivity;
import com.telrodex.csmetro.util.PreferenceUtil;
import com.telrodex.csmetro.view.CustomClearEdtitText;
import com.telrodex.csmetro.view.switchview.SwitchButton;
import com.telrodex.framework.util.AppStateUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;

import stubserver.ServerRule;

/** Password settings: the login password changed on the in-app keyboard, and the gesture password. */
@RunWith(RobolectricTestRunner.class)
public class PwdManagerActivityTest {

	@Rule
	public ServerRule rule = new ServerRule();

	private static void touch(View view) {
		// Only a down event is dispatched; the 200 ms idle lets the field's touch handling bring
		// up the keyboard.
		view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	/** Touches a password field (which brings up the in-app keyboard) and types the text on its keys. */
	static void type(Activity screen, int field, String text) throws Exception {
		View view = screen.findViewById(field);
		// Some fields are CustomClearEdtitText wrappers, so their inner EditText is the one typed
		// into.
		EditText edit = view instanceof EditText ? (EditText) view : ((CustomClearEdtitText) view).getEditText();
		// Cleared first so that refilling after a refused attempt replaces the old text instead of
		// adding to it.
		edit.setText("");
		touch(edit);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.keyboard_layout).getVisibility());
		// getOnKeyboardActionListener is not public on KeyboardView, so reflection reaches the
		// screen's listener to send key codes as if keys were pressed.
		Method keys = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
		keys.setAccessible(true);
		KeyboardView.OnKeyboardActionListener listener = (KeyboardView.OnKeyboardActionListener) keys.invoke(screen.findViewById(R.id.keyboard_view));
		for (char c : text.toCharArray()) {
			// Each character is sent as its own key code, so the text may only hold characters the
			// keyboard handles by their char value.
			listener.onKey(c, new int[] {c});
		}
	}

	private PwdManagerActivity manager() {
		return Robolectric.buildActivity(PwdManagerActivity.class).setup().get();
	}

	private <T extends Activity> T open(Activity from, Class<T> type) {
		// Takes the next started intent, checks its target and builds that activity from it, so
		// the caller's extras reach it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** An account on the server, logged in on the login screen. */
	private void logIn() {
		rule.server.accounts.addAccount(PHONE, "secret");
		Ui.logIn(PHONE, "secret");
	}

	private ChangeLoginPasswordActivity changeScreen() {
		PwdManagerActivity manager = manager();
		tap(manager.findViewById(R.id.change_login_password));
		return open(manager, ChangeLoginPasswordActivity.class);
	}

	private void fill(Activity screen, String original, String fresh, String again) throws Exception {
		type(screen, R.id.edt_org_pwd, original);
		type(screen, R.id.edt_new_pwd, fresh);
		type(screen, R.id.edt_pwd_confirm, again);
		tap(screen.findViewById(R.id.btn_change_pwd));
	}

	@Test
	public void changesTheLoginPasswordTypedOnTheInAppKeyboard() throws Exception {
		logIn();
		ChangeLoginPasswordActivity screen = changeScreen();
		fill(screen, "secret", "better22", "better22");
		// Success finishes the screen, toasts change_pwd_success and stores the new password,
		// encrypted, both on the server and in preferences.
		assertTrue(ServerRule.await(screen::isFinishing));
		assertEquals(screen.getString(R.string.change_pwd_success), ShadowToast.getTextOfLatestToast());
		assertEquals(AppStateUtil.encrypt("better22"), rule.server.accounts.accounts.get(PHONE).password);
		assertEquals(AppStateUtil.encrypt("better22"), PreferenceUtil.getPassword(screen));
	}

	@Test
	public void newPasswordIsCheckedBeforeSendingAndAWrongOriginalIsRefused() throws Exception {
		logIn();
		ChangeLoginPasswordActivity screen = changeScreen();
		// An empty form gets input_org_pwd; "short" then fails pwd_rule and a mismatched
		// confirmation fails pwd_not_equals, and none of these reach the server.
		tap(screen.findViewById(R.id.btn_change_pwd));
		assertEquals(screen.getString(R.string.input_org_pwd), ShadowToast.getTextOfLatestToast());
		fill(screen, "secret", "short", "short");
		assertEquals(screen.getString(R.string.pwd_rule), ShadowToast.getTextOfLatestToast());
		fill(screen, "secret", "better22", "better23");
		assertEquals(screen.getString(R.string.pwd_not_equals), ShadowToast.getTextOfLatestToast());
		assertTrue(rule.server.received("client/requestChangeLoginPwd").isEmpty());

		// A wrong original passes the local checks and is refused by the server, whose message is
		// toasted; the screen stays open and the stored password is unchanged.
		fill(screen, "wrong11", "better22", "better22");
		assertTrue(ServerRule.await(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(screen.isFinishing());
		assertEquals(AppStateUtil.encrypt("secret"), rule.server.accounts.accounts.get(PHONE).password);
	}

	@Test
	public void loginPasswordCanBeChangedOnlyAfterAPhoneLogin() {
		PwdManagerActivity manager = manager();
		tap(manager.findViewById(R.id.change_login_password));
		assertEquals(LoginActivity.class.getName(), shadowOf(manager).getNextStartedActivity().getComponent().getClassName());

		// After a third-party login the screen starts nothing and toasts
		// third_party_login_can_not_change_pwd.
		Ui.logInWithQq("qq-42");
		tap(manager.findViewById(R.id.change_login_password));
		assertNull(shadowOf(manager).getNextStartedActivity());
		assertEquals(manager.getString(R.string.third_party_login_can_not_change_pwd), ShadowToast.getTextOfLatestToast());
	}

	/** Touches the gesture switch and passes the login-password check with the given password. */
	private CheckPasswordActivity checkPassword(PwdManagerActivity manager, String password) throws Exception {
		touch(manager.findViewById(R.id.gesture_password_onoff));
		CheckPasswordActivity check = open(manager, CheckPasswordActivity.class);
		type(check, R.id.edt_password, password);
		// Clearing earlier toasts lets the wait below end on a new refusal; it also ends when the
		// check screen finishes, and callers check which happened.
		ShadowToast.reset();
		tap(check.findViewById(R.id.btn_confirm));
		ServerRule.await(() -> check.isFinishing() || ShadowToast.shownToastCount() > 0);
		return check;
	}

	private void returnResult(PwdManagerActivity manager, CheckPasswordActivity check) {
		// The check screen must have set RESULT_OK; its result is then delivered under its own
		// intent.
		assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
		shadowOf(manager).receiveResult(check.getIntent(), Activity.RESULT_OK, shadowOf(check).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The app's start: the screen the launch intent leads to. */
	private static Intent start() {
		// The intent the launched screen starts next; the tests expect it to name HomeActivity
		// when no gesture lock is saved.
		return Ui.nextStarted(Ui.launch());
	}

	/** Mine → password settings, on the home screen the start opened. */
	private ActivityController<PwdManagerActivity> passwordSettings(Intent start) {
		// Built from the start intent, so settings are reached along the same path as after a real
		// start.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, start).setup().get();
		tap(home.findViewById(R.id.lly_right));
		tap(home.findViewById(R.id.change_password));
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(PwdManagerActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(PwdManagerActivity.class, intent).setup();
	}

	private static void assertGestureLock(PwdManagerActivity manager, boolean on) {
		// The switch state and the visibility of the change_gesture_password row and its divider
		// must agree.
		assertEquals(on, ((SwitchButton) manager.findViewById(R.id.gesture_password_onoff)).isChecked());
		int shown = on ? View.VISIBLE : View.GONE;
		assertEquals(shown, manager.findViewById(R.id.change_gesture_password).getVisibility());
		assertEquals(shown, manager.findViewById(R.id.line).getVisibility());
	}

	@Test
	public void gestureLockCreatedThroughTheAppIsTurnedOffFromTheReopenedScreen() throws Exception {
		Intent start = start();
		assertEquals(HomeActivity.class.getName(), start.getComponent().getClassName());
		logIn();
		ActivityController<PwdManagerActivity> settings = passwordSettings(start);
		PwdManagerActivity manager = settings.get();
		assertGestureLock(manager, false);
		// Passing the check turns the switch on at once, but finishing the create screen without
		// drawing saves no pattern, and after a pause and resume the switch shows off again.
		returnResult(manager, checkPassword(manager, "secret"));
		assertTrue(((SwitchButton) manager.findViewById(R.id.gesture_password_onoff)).isChecked());
		open(manager, CreateGesturePasswordActivity.class).finish();
		settings.pause().resume();
		assertGestureLock(manager, false);

		returnResult(manager, checkPassword(manager, "secret"));
		CreateGesturePasswordActivity create = open(manager, CreateGesturePasswordActivity.class);
		// The pattern through cells 0, 4, 8 and 5 is drawn twice, each followed by right_btn, to
		// enter and confirm it, after which the create screen finishes.
		for (int i = 0; i < 2; i++) {
			Ui.draw(create.findViewById(R.id.gesturepwd_create_lockview), 0, 4, 8, 5);
			Ui.click(create.findViewById(R.id.right_btn));
		}
		assertTrue(create.isFinishing());
		settings.pause().resume();
		assertGestureLock(manager, true);

		// A newly opened settings screen also shows the lock on, so the state comes from the saved
		// pattern and not from the earlier instance.
		manager = passwordSettings(start).get();
		assertGestureLock(manager, true);
		// With the lock on, the check leads straight to turning it off: no screen is started and
		// the saved pattern is removed, so a new start leads to home again.
		returnResult(manager, checkPassword(manager, "secret"));
		assertNull(shadowOf(manager).getNextStartedActivity());
		assertGestureLock(manager, false);
		assertFalse(BizApplication.getInstance().getLockPatternUtils().savedPatternExists());
		assertEquals(HomeActivity.class.getName(), start().getComponent().getClassName());
	}

	@Test
	public void aWrongLoginPasswordIsRefusedAndCleared() throws Exception {
		logIn();
		PwdManagerActivity manager = manager();
		// A wrong password keeps the check screen open, toasts the server's message and clears the
		// field.
		CheckPasswordActivity check = checkPassword(manager, "guess11");
		assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
		assertFalse(check.isFinishing());
		assertEquals("", ((EditText) check.findViewById(R.id.edt_password)).getText().toString());
	}
}
