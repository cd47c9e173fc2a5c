/*
 * When run, clears whatever pattern is drawn on the create screen's lock view.
 */
package com.telrodex.csmetro.lockscreen;

class CreatePatternClearTask implements Runnable {
    final CreateGesturePasswordActivity activity;

    CreatePatternClearTask(CreateGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.lockPatternView.clearPattern();
    }
}
