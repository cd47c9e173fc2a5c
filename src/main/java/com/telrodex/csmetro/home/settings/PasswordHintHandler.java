/*
 * Drives a blinking highlight over the three password containers of ChangeLoginPasswordActivity
 * from messages posted to this Handler. Each message with what 256 disables changeButton and picks
 * a pink or transparent background from the parity of the activity's tickCount. A message with
 * what 257 restores transparent backgrounds and re-enables the button. The handler only reads
 * tickCount, so whatever posts the ticks must change it between them for the highlight to
 * alternate. Messages with any other what value are ignored.
 */
package com.telrodex.csmetro.home.settings;

import android.os.Handler;
import android.os.Message;

import com.telrodex.csmetro.R;

/**
 * 闪烁
 */
class PasswordHintHandler extends Handler{
    final ChangeLoginPasswordActivity activity;

    PasswordHintHandler(ChangeLoginPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 256 is a blink tick and 257 ends the blink. The button stays disabled from the first
        // tick until 257. An odd tickCount puts the pink drawable on the three containers. An even
        // tickCount clears them again.
        if(msg.what == 256) {
            activity.changeButton.setEnabled(false);
            // Example: tickCount 3 gives 3 % 2 = 1, so pink is shown; tickCount 4 gives 0, and the
            // containers turn transparent.
            if(activity.tickCount % 2 != 0) {
                activity.orgPwdEdit.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_changepwd_pink));
                activity.newPwdEdit.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_changepwd_pink));
                activity.confirmPwdEdit.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_changepwd_pink));
            } else {
                activity.orgPwdEdit.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
                activity.newPwdEdit.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
                activity.confirmPwdEdit.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
            }
        } else if(msg.what == 257) {
            activity.orgPwdEdit.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
            activity.newPwdEdit.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
            activity.confirmPwdEdit.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
            activity.changeButton.setEnabled(true);
        }
    }
}
