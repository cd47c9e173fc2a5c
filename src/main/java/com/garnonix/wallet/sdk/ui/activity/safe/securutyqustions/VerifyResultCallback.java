/*
 * Handles the reply after the answers to two security questions are checked, then routes to the
 * next screen by ByQuestionsResetActivity.from. The two question ids and replies given at
 * construction are forwarded as extras, under the keys that SettingQuestionsActivity or
 * SettingNewTradePwdActivity read. Failure closes the loading dialog, re-enables saveButton and
 * shows the reset error.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.securutyqustions;

import android.content.Intent;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.sdk.ui.activity.bankcard.MyPayAddBankActivity;
import com.garnonix.wallet.sdk.ui.activity.safe.tradepwd.SettingNewTradePwdActivity;

import org.json.JSONObject;

/**
 * 提交后返回
 */
class VerifyResultCallback extends BaseResponseHandler {

    final ByQuestionsResetActivity activity;

    final String questionId1;

    final String reply1;

    final String questionId2;

    final String reply2;

    VerifyResultCallback(ByQuestionsResetActivity activity, String questionId1, String reply1, String questionId2, String reply2) {
        this.activity=activity;
        this.questionId1 = questionId1;
        this.reply1 = reply1;
        this.questionId2 = questionId2;
        this.reply2 = reply2;
    }

    @Override
    public void onFailure(Throwable throwable) {
        activity.loadingDialog.closeDialog();
        activity.saveButton.setEnabled(true);
        ErrorDialogHelper.showResetError(throwable,activity.activity);
    }

    @Override
    public void onSuccess(JSONObject json) {
        activity.loadingDialog.closeDialog();
        // The reset_question path leaves this activity open beneath SettingQuestionsActivity,
        // unlike the trade-password and change-card paths, which finish it.
        if ("reset_question".equals(activity.from)) {
            // 跳转到修改密保问题
            Intent intent = new Intent(activity.activity, SettingQuestionsActivity.class);
            // The keys match what SettingQuestionsActivity reads for its byQuestion path, which
            // sends these old ids and replies with the new set.
            intent.putExtra("questionId_old1",questionId1);
            intent.putExtra("reply_old1",reply1);
            intent.putExtra("questionId_old2",questionId2);
            intent.putExtra("reply_old2",reply2);
            intent.putExtra("byWays","byQuestion");
            activity.startActivity(intent);
        }

        if ("find_trade_password".equals(activity.from)) {
            // 找回交易密码，跳转到设置新交易密码
            Intent intent = new Intent(activity.activity, SettingNewTradePwdActivity.class);
          // The keys differ from the reset_question path: the first pair goes under questionId and
          // reply, the second under questionID1 and reply1.
          intent.putExtra("questionId",questionId1);
          intent.putExtra("reply",reply1);
          intent.putExtra("questionID1",questionId2);
          intent.putExtra("reply1",reply2);
          intent.putExtra("find_trade_way","questions");
            activity.startActivity(intent);
            activity.finish();// 修改后退出
        }

        if (activity.from != null && "change_bank_card".equals(activity.from)) {
            Intent intent = new Intent(activity.activity, MyPayAddBankActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
        // This path only calls verifySmsKey and keeps the activity on screen.
        if (activity.from != null && "unbind_bank_card".equals(activity.from)) {
            activity.verifySmsKey();
        }
        // Runs on every path, including after finish.
        activity.saveButton.setEnabled(true);
    }
}
