/*
 * Click handler that closes the clause screen with RESULT_OK and an empty Intent, which
 * RegisterUserActivity turns into a ticked terms box.
 */
package com.telrodex.csmetro.register;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ClauseConfirmListener implements View.OnClickListener {

    final ClauseActivity activity;

    ClauseConfirmListener(ClauseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK, new Intent());
        activity.finish();
    }
}
