/*
 * Runs the answer-submission step of ByQuestionsResetActivity on the main thread. Message 0
 * collects the two shown question ids, found through retryCount and maxRetry, and the two trimmed
 * answers, copies them into the temp fields and calls submitAnswers. Message 1 only refreshes the
 * second question's id and answer.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.securutyqustions;

import android.os.Handler;
import android.os.Message;

import com.garnonix.wallet.sdk.bean.SecurityQuestion;

class ResetStepHandler extends Handler
{
  final ByQuestionsResetActivity activity;

  ResetStepHandler(ByQuestionsResetActivity activity) {
    this.activity=activity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    switch (msg.what)
    {
      case 0:
      {
        // Despite the field names, answerThreeText holds the first shown question's id,
        // answerOneText the first answer, answerTwoText the second question's id and questionText
        // the second answer; submitAnswers receives them in that order.
        activity.answerThreeText = ((SecurityQuestion) activity.questions.get(activity.retryCount)).getQuestionId();
        activity.answerOneText = activity.answerOneEdit.getText().toString().trim();
        activity.answerTwoText = ((SecurityQuestion) activity.questions.get(activity.maxRetry)).getQuestionId();
        activity.questionText = activity.answerTwoEdit.getText().toString().trim();
        activity.tempAnswerOne = activity.answerThreeText;
        activity.tempAnswerTwo = activity.answerOneText;
        activity.tempAnswerThree = activity.answerTwoText;
        activity.tempQuestion = activity.questionText;
        activity.submitAnswers(activity.answerThreeText, activity.answerOneText, activity.answerTwoText, activity.questionText, 1);
        break;
      }
      case 1:
      {
        activity.answerTwoText = ((SecurityQuestion) activity.questions.get(activity.maxRetry)).getQuestionId();
        activity.questionText = activity.answerTwoEdit.getText().toString().trim();
        activity.tempAnswerThree = activity.answerTwoText;
        activity.tempQuestion = activity.questionText;
        break;
      }
      default:
        break;
    }

  }

}
