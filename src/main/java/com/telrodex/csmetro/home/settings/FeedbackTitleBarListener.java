/*
 * Title bar listener for FeedbackActivity: back hides the soft keyboard tied to contentEdit before
 * finishing the activity, and the menu button has no action.
 */
package com.telrodex.csmetro.home.settings;

import android.view.View;

import com.telrodex.csmetro.view.TitleBarView;
import com.telrodex.framework.util.AppStateUtil;

/**
 * 标题栏监听(返回按钮)
 */
class FeedbackTitleBarListener implements TitleBarView.TitleBarListener {
    final FeedbackActivity activity;

    FeedbackTitleBarListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClicked(View v) {
        // 收起键盘
        AppStateUtil.hideSoftInput(activity.getApplicationContext(), activity.contentEdit);
        activity.finish();
    }

    @Override
    public void onMenuClicked(View v) {

    }
}
