/*
 * Drives pattern creation as a stage machine: a first pattern with enough cells is stored in
 * chosenPattern, and a second drawing must equal it to confirm. Each new drawing cancels any
 * pending clearPatternRunnable and puts the screen in the recording state. Each finished pattern
 * passes the next stage to access$2600.
 */
package com.telrodex.csmetro.lockscreen;

import com.telrodex.csmetro.R;

import java.util.ArrayList;
import java.util.List;

class CreatePatternListener implements LockPatternView.PatternListener {
    final CreateGesturePasswordActivity activity;


    CreatePatternListener(CreateGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPatternStart() {
        // Cancelling first stops a delayed clear from wiping a pattern the user has just begun.
        activity.lockPatternView.removeCallbacks(activity.clearPatternRunnable);
        setRecordingState();
    }

    @Override
    public void onPatternCleared() {
        activity.lockPatternView.removeCallbacks(activity.clearPatternRunnable);
    }

    @Override
    public void onPatternDetected(List<LockPatternView.PatternCell> pattern) {
        // A null pattern is ignored and leaves the stage unchanged.
        if (pattern == null) {
            return;
        }
        if (activity.uiStage == CreateGesturePasswordActivity.Stage.NeedToConfirm
                || activity.uiStage == CreateGesturePasswordActivity.Stage.ConfirmWrong) {
            if (activity.chosenPattern == null) {
                throw new IllegalStateException("null chosen pattern in stage 'need to confirm");
            }
            // List equality compares cell by cell in order, so the same cells drawn in another
            // order count as ConfirmWrong.
            if (activity.chosenPattern.equals(pattern)) {
                CreateGesturePasswordActivity.access$2600(activity, CreateGesturePasswordActivity.Stage.ChoiceConfirmed);
            } else {
                CreateGesturePasswordActivity.access$2600(activity, CreateGesturePasswordActivity.Stage.ConfirmWrong);
            }
        } else if (activity.uiStage == CreateGesturePasswordActivity.Stage.Introduction
                || activity.uiStage == CreateGesturePasswordActivity.Stage.ChoiceTooShort) {
            if (pattern.size() < 4) { //At least 4 cells need to be a validate pattern.
                // For example, a three-cell pattern leads to ChoiceTooShort, and from that stage
                // the user may draw again.
                CreateGesturePasswordActivity.access$2600(activity, CreateGesturePasswordActivity.Stage.ChoiceTooShort);
            } else {
                // The cells are copied, so later changes to the view's list do not alter the
                // stored choice.
                activity.chosenPattern = new ArrayList<LockPatternView.PatternCell>(pattern);
                CreateGesturePasswordActivity.access$2600(activity, CreateGesturePasswordActivity.Stage.FirstChoiceValid);
            }
        } else {
            throw new IllegalStateException("Unexpected stage " + activity.uiStage + " when "
                    + "entering the pattern.");
        }
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.PatternCell> pattern) {

    }

    /**
     * Configure the UI for the recording state.
     */
    private void setRecordingState() {
        // Both buttons stay disabled while a pattern is being drawn.
        activity.headerText.setText(R.string.lockpattern_recording_inprogress);

        activity.leftButton.setEnabled(false);
        activity.rightButton.setEnabled(false);
    }
}
