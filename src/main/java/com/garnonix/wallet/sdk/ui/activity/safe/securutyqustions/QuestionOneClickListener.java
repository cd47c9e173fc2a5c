/*
 * Handles a tap in the first question picker of SettingQuestionsActivity. It closes the picker
 * dialog, shows the chosen question text in questionOneText and keeps its id in questionId1, which
 * submitVerification later sends.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.securutyqustions;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.garnonix.wallet.sdk.bean.SecurityQuestion;

/**
 * 提示问题点击第一项
 */

class QuestionOneClickListener implements AdapterView.OnItemClickListener
{
  final SettingQuestionsActivity activity;
  final AlertDialog dialog;

  QuestionOneClickListener(SettingQuestionsActivity activity, AlertDialog dialog) {
    this.activity=activity;
    this.dialog=dialog;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    SecurityQuestion quesion = (SecurityQuestion) adapterView.getItemAtPosition(i);
    String questionOne=quesion.getQuestion();
    dialog.dismiss();
    // Replacing the label's placeholder text is what lets onClick's please_select check pass for
    // slot one.
    activity.questionOneText.setText(questionOne);
    activity.questionId1= quesion.getQuestionId();
  }
}
