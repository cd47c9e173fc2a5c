/*
 * Forwards clicks on a NoticeDialog's not-remind row to its toggleNotRemind, which flips the
 * checkbox.
 */
package com.telrodex.csmetro.dialog;

import android.view.View;

/**
 * 点击不再提醒栏目时切换选择框状态
 */
class NotRemindClickListener implements View.OnClickListener {

    final NoticeDialog dialog;

    NotRemindClickListener(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.toggleNotRemind();
    }
}
