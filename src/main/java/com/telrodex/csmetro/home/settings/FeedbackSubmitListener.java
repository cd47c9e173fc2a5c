/*
 * Click handler for the feedback submit button. It hides the keyboard tied to contentEdit, then
 * starts commitFeedback when the text is non-empty and otherwise shows the empty-feedback toast.
 */
package com.telrodex.csmetro.home.settings;

import android.view.View;
import android.widget.Toast;

import com.telrodex.csmetro.R;
import com.telrodex.framework.util.AppStateUtil;

/**
 * 确定按钮事件(提交反馈)
 */
class FeedbackSubmitListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackSubmitListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 收起键盘
        AppStateUtil.hideSoftInput(activity.getApplicationContext(), activity.contentEdit);
        // Length is checked without trimming, so text made only of spaces still counts as content
        // and is submitted.
        if (activity.contentEdit.getText().toString().length()>0){
            activity.commitFeedback();
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.feedback_empty_msg), Toast.LENGTH_SHORT).show();
        }
    }
}
