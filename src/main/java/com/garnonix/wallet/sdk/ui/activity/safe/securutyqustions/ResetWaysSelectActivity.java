/*
 * Offers two routes. The first opens PresetCheckActivity. The second opens
 * ByQuestionsResetActivity with from set to reset_question, which hides its SMS step and lets save
 * proceed without a code. Both choice layouts send clicks to this activity's onClick, which tells
 * them apart by view id.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.securutyqustions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.garnonix.wallet.AppResources.IdRes;
import com.garnonix.wallet.AppResources.LayoutRes;
import com.garnonix.wallet.AppResources.StringRes;
import com.garnonix.wallet.sdk.BaseActionBarActivity;

public class ResetWaysSelectActivity extends BaseActionBarActivity {

    private LinearLayout resetOneLayout,resetTwoLayout;

    private Activity activity = this ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showDialogWithBackButton(getString(StringRes.title_activity_setting_questions));

        setContentView(LayoutRes.activity_question_reset_ways_select);
        findViews();
        bindClicks();
    }

    private void findViews() {
        resetOneLayout = (LinearLayout)findViewById(IdRes.reset_one);
        resetTwoLayout = (LinearLayout)findViewById(IdRes.reset_two);
    }
    private void bindClicks() {
        resetOneLayout.setOnClickListener(this);
        resetTwoLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == IdRes.reset_one) {
            Intent intent = new Intent();
            intent.setClass(activity, PresetCheckActivity.class);
            startActivity(intent);
        } else if(id == IdRes.reset_two) {
            Intent intent = new Intent(activity,ByQuestionsResetActivity.class);
            // This value makes ByQuestionsResetActivity set isCheckMode to false.
            intent.putExtra("from", "reset_question");
            startActivity(intent);
        }
    }
}
