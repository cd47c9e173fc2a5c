/*
 * When run, clears the pattern drawn on the unlock screen's lock view; the unlock flow posts it
 * after a wrong try and before a restart.
 */
package com.telrodex.csmetro.lockscreen;

class ResetPatternTask implements Runnable {
    final UnlockGesturePasswordActivity activity;
    ResetPatternTask(UnlockGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.lockPatternView.clearPattern();
    }
}
