/*
 * Static helpers that act on Robolectric screens as a user would. All timing goes through idle,
 * which advances the paused main looper's clock. Waits poll a condition through ServerRule.await.
 * type, logIn and logInWithQq are built from touch and click. The login helpers need the stub
 * server that ServerRule provides.
 */
package com.telrodex.csmetro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telrodex.csmetro.dialog.NoticeDialog;
import com.telrodex.csmetro.lockscreen.LockPatternView;
import com.telrodex.csmetro.login.LoginActivity;
import com.telrodex.csmetro.login.SplashActivity;
import com.telrodex.framework.util.AppStateUtil;
import com.umeng.socialize.UMShareAPI;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;

import stubserver.ServerRule;

/** What a user does on a screen, for the tests: clicks, touches, typing on the in-app keyboard. */
public final class Ui {

	private Ui() {
	}

	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Lets the app's double-click guard interval pass: its last tap time is static, and the clock
	 * restarts with each test.
	 */
	public static void pause() {
		// The call stamps the static last-tap time at the current test clock. The idle then moves
		// the clock past it, so the click that follows is not taken as a double tap.
		AppStateUtil.isFastDoubleClick();
		idle(1000);
	}

	public static void click(View view) {
		pause();
		// performClick returns false when the view has no click listener, so clicking an inert
		// view fails the test.
		assertTrue(view.performClick());
	}

	public static void touch(View view, float x, float y, int action) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** Pulls a pull-to-refresh frame down from its top. */
	public static void pull(View frame) {
		// Goes down 10 px from the top, moves to 200 and then to 600, and lifts at 600.
		touch(frame, 50, 10, MotionEvent.ACTION_DOWN);
		touch(frame, 50, 200, MotionEvent.ACTION_MOVE);
		touch(frame, 50, 600, MotionEvent.ACTION_MOVE);
		touch(frame, 50, 600, MotionEvent.ACTION_UP);
	}

	/** Draws a pattern through the given cells (numbered 0-8, row by row) on a lock pattern view. */
	public static void draw(LockPatternView view, int... cells) {
		float x = 0, y = 0;
		for (int i = 0; i < cells.length; i++) {
			// Column is cell % 3 and row is cell / 3; adding 0.5 aims at the cell's centre. For
			// cell 5: column 2, row 1, so x = 2.5 * width / 3 and y = 1.5 * height / 3.
			x = (cells[i] % 3 + 0.5f) * view.getWidth() / 3;
			y = (cells[i] / 3 + 0.5f) * view.getHeight() / 3;
			touch(view, x, y, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE);
		}
		// The lift happens where the last cell was touched; with no cells given, it lands at (0,
		// 0).
		touch(view, x, y, MotionEvent.ACTION_UP);
	}

	/** Runs the looper, delayed posts included, until the screen starts another one. */
	public static Intent nextStarted(Activity screen) {
		// A one-slot array lets the lambda store its result.
		Intent[] next = new Intent[1];
		ServerRule.await(() -> {
			idle(100);
			// Polling stops once an intent is held, because each getNextStartedActivity call
			// removes the intent it returns.
			if (next[0] == null) {
				next[0] = shadowOf(screen).getNextStartedActivity();
			}
			return next[0] != null;
		});
		// Still null if await gave up before any screen was started.
		return next[0];
	}

	public static String nextScreen(Activity screen) {
		Intent next = nextStarted(screen);
		return next == null ? null : next.getComponent().getClassName();
	}

	/** The notice dialog showing now (waits for it). */
	public static Dialog dialog() {
		Dialog[] found = new Dialog[1];
		assertTrue(ServerRule.await(() -> {
			// The last showing NoticeDialog in the shown-dialogs list wins.
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d instanceof NoticeDialog && d.isShowing()) {
					found[0] = d;
				}
			}
			return found[0] != null;
		}));
		return found[0];
	}

	public static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/**
	 * Touches the field at its end (which brings up the in-app keyboard), then types on the
	 * keyboard key by key; '\b' is the delete key.
	 */
	public static void type(Activity activity, View field, String text) {
		// The touch is 2 px inside the right edge at mid-height, so the cursor lands after any
		// existing text.
		touch(field, field.getWidth() - 2, field.getHeight() / 2f, MotionEvent.ACTION_DOWN);
		touch(field, field.getWidth() - 2, field.getHeight() / 2f, MotionEvent.ACTION_UP);
		idle(300);
		KeyboardView keyboard = activity.findViewById(com.telrodex.csmetro.R.id.keyboard_view);
		for (char c : text.toCharArray()) {
			// Apart from '\b', each character is used as its own key code, so it must appear on
			// the keyboard currently shown.
			int code = c == '\b' ? Keyboard.KEYCODE_DELETE : c;
			Keyboard.Key key = null;
			// The last key whose first code matches is used.
			for (Keyboard.Key k : keyboard.getKeyboard().getKeys()) {
				if (k.codes[0] == code) {
					key = k;
				}
			}
			// Key positions are relative to the keyboard's padding, so the padding is added; the
			// touch hits the key's centre.
			float x = keyboard.getPaddingLeft() + key.x + key.width / 2f;
			float y = keyboard.getPaddingTop() + key.y + key.height / 2f;
			touch(keyboard, x, y, MotionEvent.ACTION_DOWN);
			touch(keyboard, x, y, MotionEvent.ACTION_UP);
			// Idling between keys lets each key press be handled before the next.
			idle(50);
		}
	}

	/** Starts the app as the launcher does. */
	public static SplashActivity launch() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher intent is given to SplashActivity by name, so the launch does not rely on
		// the manifest pointing there.
		return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
	}

	/** Logs in with the QQ button, the platform answering for the given user. */
	public static void logInWithQq(String uid) {
		// The static platformData sets the uid and name the QQ platform returns. It is cleared
		// right after the click, so it no longer applies to anything that runs later.
		UMShareAPI.platformData = new HashMap<>();
		UMShareAPI.platformData.put("uid", uid);
		UMShareAPI.platformData.put("name", "Li");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login.findViewById(com.telrodex.csmetro.R.id.btn_login_qq));
		UMShareAPI.platformData = null;
		// Login has finished once the login screen closes itself.
		assertTrue(ServerRule.await(login::isFinishing));
	}

	/** Logs in on the login screen as a user does; the account must exist on the server. */
	public static void logIn(String account, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(com.telrodex.csmetro.R.id.edt_account)).setText(account);
		type(login, login.findViewById(com.telrodex.csmetro.R.id.edt_password), password);
		click(login.findViewById(com.telrodex.csmetro.R.id.btn_login));
		assertTrue(ServerRule.await(login::isFinishing));
	}
}
