/*
 * Exercises the gesture lock on a 3×3 grid: first recording a pattern, which must be drawn and
 * then confirmed, and then unlocking with it on a later start. Patterns are drawn through Ui.draw
 * by cell number. The saved pattern is read back through BizApplication's LockPatternUtils. The
 * startLocked helper chains the steps a locked start needs: a server account, a login, recording a
 * pattern and launching the app. The unlock tests then count wrong attempts: one wrong draw leaves
 * four, and five wrong draws drop both the saved login and the pattern.
 */
package com.telrodex.csmetro.lockscreen;

import static com.telrodex.csmetro.Ui.click;
import static com.telrodex.csmetro.Ui.draw;
import static com.telrodex.csmetro.Ui.idle;
import static com.telrodex.csmetro.Ui.launch;
import static com.telrodex.csmetro.Ui.logIn;
import static com.telrodex.csmetro.Ui.nextScreen;
import static com.telrodex.csmetro.Ui.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.home.HomeActivity;
import com.telrodex.csmetro.util.PreferenceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerRule;

/** Setting a gesture pattern, and unlocking with it when the app starts. Cells are numbered 0-8. */
@RunWith(RobolectricTestRunner.class)
public class GesturePasswordTest {

	@Rule
	public ServerRule rule = new ServerRule();

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The create screen reports each step through its header text, which the assertions compare
	 * with string resources.
	 */
	private static String text(CreateGesturePasswordActivity create) {
		return create.headerText.getText().toString();
	}

	@Test
	public void patternIsSetAfterDrawingItTwice() {
		CreateGesturePasswordActivity create = Robolectric.buildActivity(CreateGesturePasswordActivity.class).setup().get();
		LockPatternView view = create.findViewById(R.id.gesturepwd_create_lockview);
		// Three cells are refused as too short, while four cells are recorded.
		draw(view, 0, 1, 2);
		assertEquals(app.getString(R.string.gesture_password_wrong_short), text(create));
		draw(view, 0, 3, 6, 7);
		assertEquals(app.getString(R.string.gesture_pattern_recorded), text(create));
		// The right button moves to confirmation. A pattern that differs only in its last cell (8
		// instead of 7) is refused, and the same four cells confirm.
		click(create.findViewById(R.id.right_btn));
		draw(view, 0, 3, 6, 8);
		assertEquals(app.getString(R.string.gesture_confirm_wrong), text(create));
		draw(view, 0, 3, 6, 7);
		assertEquals(app.getString(R.string.gesture_pattern_confirmed), text(create));
		click(create.findViewById(R.id.right_btn));

		assertTrue(create.isFinishing());
		// A confirmed pattern finishes the screen and starts LockScreenService.
		assertEquals(LockScreenService.class.getName(), shadowOf(create).getNextStartedService().getComponent().getClassName());
		LockPatternUtils lock = BizApplication.getInstance().getLockPatternUtils();
		// Cells are numbered row by row, so cell n is PatternCell(n / 3, n % 3). For example, 0,
		// 3, 6, 7 become (0,0), (1,0), (2,0), (2,1), which is the drawn pattern.
		assertTrue(lock.checkPattern(new java.util.ArrayList<>(java.util.Arrays.asList(
				new LockPatternView.PatternCell(0, 0), new LockPatternView.PatternCell(1, 0),
				new LockPatternView.PatternCell(2, 0), new LockPatternView.PatternCell(2, 1)))));
	}

	/** A saved login and pattern: the app starts at the unlock screen. */
	private UnlockGesturePasswordActivity startLocked() {
		// Records the pattern 0, 4, 8, 5 for a logged-in user. The launch that follows must open
		// the unlock screen, which is built from that started intent.
		rule.server.accounts.addAccount("13800000000", "secret");
		logIn("13800000000", "secret");
		CreateGesturePasswordActivity create = Robolectric.buildActivity(CreateGesturePasswordActivity.class).setup().get();
		LockPatternView view = create.findViewById(R.id.gesturepwd_create_lockview);
		draw(view, 0, 4, 8, 5);
		click(create.findViewById(R.id.right_btn));
		draw(view, 0, 4, 8, 5);
		click(create.findViewById(R.id.right_btn));

		Intent unlock = nextStarted(launch());
		assertEquals(UnlockGesturePasswordActivity.class.getName(), unlock.getComponent().getClassName());
		return Robolectric.buildActivity(UnlockGesturePasswordActivity.class, unlock).setup().get();
	}

	@Test
	public void rightPatternLogsInAndOpensHomeAfterAWrongOne() {
		UnlockGesturePasswordActivity unlock = startLocked();
		// A four-cell pattern that ends on 7 instead of 5 is wrong. The message is the prefix, the
		// remaining count of 4, and the suffix.
		draw(unlock.lockPatternView, 0, 4, 8, 7);
		assertEquals(app.getString(R.string.gesture_password_wrong_can_input) + 4 + app.getString(R.string.gesture_password_wrong_times),
				((TextView) unlock.findViewById(R.id.gesturepwd_unlock_text)).getText().toString());
		// Advances time before the next draw, so the work the wrong attempt scheduled runs first.
		idle(2000);
		draw(unlock.lockPatternView, 0, 4, 8, 5);
		assertEquals(HomeActivity.class.getName(), nextScreen(unlock));
		// The right pattern also logs in on the server as the saved phone number.
		assertEquals("13800000000", rule.server.accounts.sessionUser);
		assertTrue(BizApplication.getInstance().isLogin());
	}

	@Test
	public void fiveWrongPatternsDropTheLoginAndTheLock() {
		UnlockGesturePasswordActivity unlock = startLocked();
		// A two-cell pattern is answered with the too-short toast.
		draw(unlock.lockPatternView, 0, 1);
		assertEquals(app.getString(R.string.gesture_password_wrong_short), ShadowToast.getTextOfLatestToast());
		// Five wrong four-cell patterns, each after a short idle, reach the limit.
		for (int i = 0; i < 5; i++) {
			idle(100);
			draw(unlock.lockPatternView, 2, 1, 0, 3);
		}
		assertEquals(app.getString(R.string.gesture_password_wrong_five_times), ShadowToast.getTextOfLatestToast());
		// At the limit the screen starts the relogin action, deletes the saved pattern and clears
		// the stored account to an empty string.
		Intent relogin = nextStarted(unlock);
		assertEquals("com.telrodex.shankephone.ACTION_RELOGIN_APP", relogin.getAction());
		assertFalse(BizApplication.getInstance().getLockPatternUtils().savedPatternExists());
		assertEquals("", PreferenceUtil.getAccount(app));
	}
}
