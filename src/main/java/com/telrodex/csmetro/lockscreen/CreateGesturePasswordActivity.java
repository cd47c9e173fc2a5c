/*
 * Two-pass gesture pattern setup built as a small state machine over Stage. Each Stage fixes the
 * header text, the left button label, an optional right button label and whether the pattern view
 * accepts drawing, and updateStage applies all of these along with the pattern's display mode.
 * CreatePatternListener and the static access$2600 let code outside this class change the stage,
 * while onClick handles retry, continue, cancel and save. Saving passes chosenPattern to the app's
 * LockPatternUtils, starts LockScreenService and leaves through launchNext.
 */
package com.telrodex.csmetro.lockscreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.home.HomeActivity;
import com.telrodex.csmetro.register.SyncPreSetAppletActivity;

import java.util.List;

/**
 * 设置手势密码：画两次相同的图案（至少4个点）后保存。
 */
public class CreateGesturePasswordActivity extends SyncPreSetAppletActivity implements View.OnClickListener {

	enum Stage {
		Introduction(R.string.gesture_draw_pattern, R.string.cancel, 0, true),
		ChoiceTooShort(R.string.gesture_password_wrong_short, R.string.gesture_retry, 0, true),
		FirstChoiceValid(R.string.gesture_pattern_recorded, R.string.gesture_retry, R.string.gesture_continue, false),
		NeedToConfirm(R.string.gesture_draw_again, R.string.cancel, 0, true),
		ConfirmWrong(R.string.gesture_confirm_wrong, R.string.cancel, 0, true),
		ChoiceConfirmed(R.string.gesture_pattern_confirmed, R.string.cancel, R.string.ok, false);

		final int headerText;
		final int leftText;
		/**
		 * A rightText of 0 means the stage has no right button; updateStage hides the button in
		 * that case and does not call setText with 0.
		 */
		final int rightText;
		/**
		 * False only in FirstChoiceValid and ChoiceConfirmed, so the view takes no drawing while
		 * those stages wait for a button tap.
		 */
		final boolean patternEnabled;

		Stage(int headerText, int leftText, int rightText, boolean patternEnabled) {
			this.headerText = headerText;
			this.leftText = leftText;
			this.rightText = rightText;
			this.patternEnabled = patternEnabled;
		}
	}

	LockPatternView lockPatternView;
	TextView headerText;
	Button leftButton;
	Button rightButton;
	Stage uiStage = Stage.Introduction;
	/**
	 * Assigned outside this class. onClick sets it to null on retry and saves it as it stands when
	 * the right button is tapped in ChoiceConfirmed.
	 */
	List<LockPatternView.PatternCell> chosenPattern;
	/**
	 * A single shared runnable, so updateStage and onDestroy can cancel a pending clear with
	 * removeCallbacks.
	 */
	Runnable clearPatternRunnable = new CreatePatternClearTask(this);

	/**
	 * Static bridge that lets other classes drive the private updateStage, with the same effect as
	 * calling it from inside.
	 */
	static void access$2600(CreateGesturePasswordActivity activity, Stage stage) {
		activity.updateStage(stage);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_create);
		BizApplication.getInstance().addActivity(this);
		lockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_create_lockview);
		headerText = (TextView) findViewById(R.id.gesturepwd_create_text);
		leftButton = (Button) findViewById(R.id.left_btn);
		rightButton = (Button) findViewById(R.id.right_btn);
		lockPatternView.setOnPatternListener(new CreatePatternListener(this));
		lockPatternView.setTactileFeedbackEnabled(true);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		// Starting in Introduction makes the header, the buttons and the pattern view agree before
		// any input arrives.
		updateStage(Stage.Introduction);
	}

	@Override
	protected void onDestroy() {
		// Cancels any pending clear so that it does not run against the view after the screen is
		// gone.
		lockPatternView.removeCallbacks(clearPatternRunnable);
		super.onDestroy();
		BizApplication.getInstance().removeActivity(this);
	}

	private void updateStage(Stage stage) {
		uiStage = stage;
		headerText.setText(stage.headerText);
		leftButton.setText(stage.leftText);
		leftButton.setEnabled(true);
		// INVISIBLE keeps the button's space so the layout does not shift, and an invisible view
		// receives no clicks.
		if (stage.rightText == 0) {
			rightButton.setVisibility(View.INVISIBLE);
		} else {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(stage.rightText);
			rightButton.setEnabled(true);
		}
		lockPatternView.setEnabled(stage.patternEnabled);
		// Any earlier clear is cancelled first, so at most one is pending. Example: ChoiceTooShort
		// and then ConfirmWrong within 2 s leaves a single clear, 2000 ms after the second stage
		// change.
		lockPatternView.removeCallbacks(clearPatternRunnable);
		if (stage == Stage.ChoiceTooShort || stage == Stage.ConfirmWrong) {
			// 错误图案显示2秒后清除
			lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
			lockPatternView.postDelayed(clearPatternRunnable, 2000);
		} else if (stage == Stage.Introduction || stage == Stage.NeedToConfirm) {
			lockPatternView.clearPattern();
		} else {
			lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == leftButton) {
			// In ChoiceTooShort and FirstChoiceValid the left button means retry: the choice is
			// dropped and setup restarts. In Introduction, NeedToConfirm, ConfirmWrong and
			// ChoiceConfirmed it means cancel, and the screen leaves without saving.
			if (uiStage == Stage.ChoiceTooShort || uiStage == Stage.FirstChoiceValid) {
				chosenPattern = null;
				updateStage(Stage.Introduction);
			} else {
				launchNext();
			}
		} else if (v == rightButton) {
			// Only FirstChoiceValid and ChoiceConfirmed have a non-zero rightText, so the right
			// button is visible only in those two stages and no other branch is needed.
			if (uiStage == Stage.FirstChoiceValid) {
				updateStage(Stage.NeedToConfirm);
			} else if (uiStage == Stage.ChoiceConfirmed) {
				// The pattern is saved before LockScreenService starts, and launchNext finishes
				// the screen last.
				BizApplication.getInstance().getLockPatternUtils().saveLockPattern(chosenPattern);
				startService(new Intent(this, LockScreenService.class));
				launchNext();
			}
		}
	}

	/**
	 * 从解锁流程进入时（launch_home）转到首页；从设置进入时直接返回。
	 */
	private void launchNext() {
		// The extra defaults to false, so when it is missing the screen simply finishes and does
		// not open HomeActivity.
		if (getIntent().getBooleanExtra(UnlockGesturePasswordActivity.EXTRA_LAUNCH_HOME, false)) {
			startActivity(new Intent(this, HomeActivity.class));
		}
		finish();
	}
}
