/*
 * Handles a tap in the second question picker of SettingQuestionsActivity. It closes the dialog,
 * shows the chosen text in questionTwoText and stores its id in questionId2 for
 * submitVerification.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.securutyqustions;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.garnonix.wallet.sdk.bean.SecurityQuestion;

class QuestionTwoClickListener implements AdapterView.OnItemClickListener
{
  final SettingQuestionsActivity activity;
  final AlertDialog dialog;

  QuestionTwoClickListener(SettingQuestionsActivity activity, AlertDialog dialog) {
    this.activity=activity;
    this.dialog=dialog;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    SecurityQuestion quesion = (SecurityQuestion) adapterView.getItemAtPosition(i);
    String questionTwo=quesion.getQuestion();
    dialog.dismiss();
    // Once the placeholder is replaced, onClick's please_select check passes for slot two.
    activity.questionTwoText.setText(questionTwo);
    activity.questionId2= quesion.getQuestionId();
  }
}
