package com.telrodex.csmetro.home.settings;

import static com.telrodex.csmetro.home.personal.PersonalInfoFragmentTest.PHONE;
import static com.telrodex.csmetro.home.personal.PersonalInfoFragmentTest.logIn;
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
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.lockscreen.CreateGesturePasswordActivity;
import com.telrodex.csmetro.lockscreen.LockPatternUtils;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;

import stubserver.ServerRule;

/** Password settings: the login password changed on the in-app keyboard, and the gesture password. */
@RunWith(RobolectricTestRunner.class)
public class PwdManagerActivityTest {

	@Rule
	public ServerRule rule = new ServerRule();

	private static void touch(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	/** Touches a password field (which brings up the in-app keyboard) and types the text on its keys. */
	static void type(Activity screen, int field, String text) throws Exception {
		View view = screen.findViewById(field);
		EditText edit = view instanceof EditText ? (EditText) view : ((CustomClearEdtitText) view).getEditText();
		edit.setText("");
		touch(edit);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.keyboard_layout).getVisibility());
		Method keys = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
		keys.setAccessible(true);
		KeyboardView.OnKeyboardActionListener listener = (KeyboardView.OnKeyboardActionListener) keys.invoke(screen.findViewById(R.id.keyboard_view));
		for (char c : text.toCharArray()) {
			listener.onKey(c, new int[] {c});
		}
	}

	private PwdManagerActivity manager() {
		return Robolectric.buildActivity(PwdManagerActivity.class).setup().get();
	}

	private <T extends Activity> T open(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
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
		logIn(rule, "secret1");
		ChangeLoginPasswordActivity screen = changeScreen();
		fill(screen, "secret1", "better22", "better22");
		assertTrue(ServerRule.await(screen::isFinishing));
		assertEquals(screen.getString(R.string.change_pwd_success), ShadowToast.getTextOfLatestToast());
		assertEquals(AppStateUtil.encrypt("better22"), rule.server.accounts.accounts.get(PHONE).password);
		assertEquals(AppStateUtil.encrypt("better22"), PreferenceUtil.getPassword(screen));
	}

	@Test
	public void newPasswordIsCheckedBeforeSendingAndAWrongOriginalIsRefused() throws Exception {
		logIn(rule, "secret1");
		ChangeLoginPasswordActivity screen = changeScreen();
		tap(screen.findViewById(R.id.btn_change_pwd));
		assertEquals(screen.getString(R.string.input_org_pwd), ShadowToast.getTextOfLatestToast());
		fill(screen, "secret1", "short", "short");
		assertEquals(screen.getString(R.string.pwd_rule), ShadowToast.getTextOfLatestToast());
		fill(screen, "secret1", "better22", "better23");
		assertEquals(screen.getString(R.string.pwd_not_equals), ShadowToast.getTextOfLatestToast());
		assertTrue(rule.server.received("client/requestChangeLoginPwd").isEmpty());

		fill(screen, "wrong11", "better22", "better22");
		assertTrue(ServerRule.await(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(screen.isFinishing());
		assertEquals(AppStateUtil.encrypt("secret1"), rule.server.accounts.accounts.get(PHONE).password);
	}

	@Test
	public void loginPasswordCanBeChangedOnlyAfterAPhoneLogin() {
		PwdManagerActivity manager = manager();
		tap(manager.findViewById(R.id.change_login_password));
		assertEquals(LoginActivity.class.getName(), shadowOf(manager).getNextStartedActivity().getComponent().getClassName());

		BizApplication.getInstance().setLoggedIn(true);
		PreferenceUtil.putString(manager, "THIRD_LOGIN_STATUE", "1");
		tap(manager.findViewById(R.id.change_login_password));
		assertNull(shadowOf(manager).getNextStartedActivity());
		assertEquals(manager.getString(R.string.third_party_login_can_not_change_pwd), ShadowToast.getTextOfLatestToast());
	}

	/** Touches the gesture switch and passes the login-password check with the given password. */
	private CheckPasswordActivity checkPassword(PwdManagerActivity manager, String password) throws Exception {
		touch(manager.findViewById(R.id.gesture_password_onoff));
		CheckPasswordActivity check = open(manager, CheckPasswordActivity.class);
		type(check, R.id.edt_password, password);
		tap(check.findViewById(R.id.btn_confirm));
		ServerRule.await(() -> check.isFinishing() || ShadowToast.shownToastCount() > 0);
		return check;
	}

	private void returnResult(PwdManagerActivity manager, CheckPasswordActivity check) {
		assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
		shadowOf(manager).receiveResult(check.getIntent(), Activity.RESULT_OK, shadowOf(check).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void gesturePasswordIsSwitchedOnAndOffAfterTheLoginPasswordIsChecked() throws Exception {
		logIn(rule, "secret1");
		PwdManagerActivity manager = manager();
		SwitchButton gesture = manager.findViewById(R.id.gesture_password_onoff);
		returnResult(manager, checkPassword(manager, "secret1"));
		assertEquals(CreateGesturePasswordActivity.class.getName(), shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
		assertTrue(gesture.isChecked());

		LockPatternUtils lock = BizApplication.getInstance().getLockPatternUtils();
		lock.saveLockPattern(new ArrayList<>());
		returnResult(manager, checkPassword(manager, "secret1"));
		assertFalse(gesture.isChecked());
		assertFalse(lock.savedPatternExists());
		assertEquals(View.GONE, manager.findViewById(R.id.change_gesture_password).getVisibility());
	}

	@Test
	public void aWrongLoginPasswordIsRefusedAndCleared() throws Exception {
		logIn(rule, "secret1");
		PwdManagerActivity manager = manager();
		CheckPasswordActivity check = checkPassword(manager, "guess11");
		assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
		assertFalse(check.isFinishing());
		assertEquals("", ((EditText) check.findViewById(R.id.edt_password)).getText().toString());
	}
}
