/*
 * Click handler for the agree button of SpClauseActivity: it sets RESULT_OK with an empty Intent
 * and finishes, so a caller that started the activity for a result sees acceptance.
 */
package com.telrodex.csmetro.spservice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * @see SpClauseActivity
 *
 */
class ClauseAgreeListener implements View.OnClickListener {
    final SpClauseActivity activity;

    ClauseAgreeListener(SpClauseActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        Intent rstIntent = new Intent();
        activity.setResult(Activity.RESULT_OK, rstIntent);
        activity.finish();
    }

}
