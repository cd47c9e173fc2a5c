/*
 * Checks each pattern drawn on the unlock screen against the stored lock. A match shows the
 * loading dialog, posts launchHomeTask, and logs in with the saved account and password, or with
 * the third-party login when either is empty. A miss counts toward five allowed attempts and then
 * either clears the pattern or posts lockoutTask.
 */
package com.telrodex.csmetro.lockscreen;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Toast;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.util.PreferenceUtil;

import java.util.List;

class UnlockPatternListener implements LockPatternView.PatternListener {
    final UnlockGesturePasswordActivity activity;
    UnlockPatternListener(UnlockGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPatternStart() {
        // Removing the pending reset stops a delayed clear from erasing a pattern that is being
        // drawn.
        activity.lockPatternView.removeCallbacks(activity.resetPatternTask);

        updateRecordingState();

    }

    @Override
    public void onPatternCleared() {
        activity.lockPatternView.removeCallbacks(activity.resetPatternTask);
    }

    @Override
    public void onPatternDetected(List<LockPatternView.PatternCell> pattern) {
        if (pattern == null) {
            return;
        }
        if (BizApplication.getInstance().getLockPatternUtils().checkPattern(pattern)) {
            activity.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
            activity.showUnlockDialog();

            String password = PreferenceUtil.getPassword(activity);
            String loginId = PreferenceUtil.getAccount(activity);

            // launchHomeTask is queued before the login call, so it runs on a later pass of the
            // handler's looper.
            activity.handler.post(activity.launchHomeTask);

            // 账号密码登录
            if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(loginId)) {
                UnlockGesturePasswordActivity.access$2800(activity, loginId, password);
            }
            else {
                // 第三方登录
                activity.loginWithThirdParty();
            }
        } else {
            activity.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            // Patterns under four cells are not counted as attempts and only raise a toast.
            if (pattern.size() >= 4) {
                activity.failedAttempts++;
                // Example: after the third counted miss, retry is 2. The fifth miss gives 0 and
                // adds a toast. Past that, retry is negative and the message is left as it is.
                int retry = 5 - activity.failedAttempts;
                if (retry >= 0) {
                	if (retry == 0) {
                        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.gesture_password_wrong_five_times), Toast.LENGTH_SHORT).show();
                	}
                    activity.messageText.setText(activity.getString(R.string.gesture_password_wrong_can_input) + retry + activity.getString(R.string.gesture_password_wrong_times));
                    activity.messageText.setTextColor(Color.RED);
                    activity.messageText.startAnimation(activity.shakeAnimation);
                }
            } else {

                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.gesture_password_wrong_short), Toast.LENGTH_SHORT).show();
            }
            // At five counted misses the lockout runs after two seconds; otherwise the drawn
            // pattern clears after two seconds unless a new drawing cancels it.
            if (activity.failedAttempts >= 5) {
                activity.handler.postDelayed(activity.lockoutTask, 2000);
            } else {
                activity.lockPatternView.postDelayed(activity.resetPatternTask, 2000);
            }
        }
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.PatternCell> pattern) {

    }

    private void updateRecordingState() {

    }
}
