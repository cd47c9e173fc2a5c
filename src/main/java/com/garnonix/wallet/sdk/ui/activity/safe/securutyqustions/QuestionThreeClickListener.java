/*
 * Handles a tap in the third question picker of SettingQuestionsActivity. It closes the dialog,
 * shows the chosen text in questionThreeText and stores its id in questionId3 for
 * submitVerification.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.securutyqustions;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.garnonix.wallet.sdk.bean.SecurityQuestion;

class QuestionThreeClickListener implements AdapterView.OnItemClickListener
{
  final SettingQuestionsActivity activity;
  final AlertDialog dialog;

  QuestionThreeClickListener(SettingQuestionsActivity activity, AlertDialog dialog) {
    this.activity=activity;
    this.dialog=dialog;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    SecurityQuestion question = (SecurityQuestion) adapterView.getItemAtPosition(i);
    String questionThree=question.getQuestion();
    dialog.dismiss();
    // Once the placeholder is replaced, onClick's please_select check passes for slot three.
    activity.questionThreeText.setText(questionThree);
    activity.questionId3= question.getQuestionId();
  }
}
