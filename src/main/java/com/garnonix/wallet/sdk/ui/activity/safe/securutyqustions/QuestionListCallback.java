/*
 * Turns the question list returned by the server into SecurityQuestion objects on
 * ByQuestionsResetActivity, then picks two different ones at random for the two question labels.
 * The chosen list indices are stored in retryCount and maxRetry, which ResetStepHandler later
 * reads to send the matching question ids.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.securutyqustions;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.sdk.bean.SecurityQuestion;

class QuestionListCallback extends BaseResponseHandler
{
  final ByQuestionsResetActivity activity;

  QuestionListCallback(ByQuestionsResetActivity activity) {
    this.activity=activity;
  }

  @Override
  public void onFailure(Throwable throwable) {
    ErrorDialogHelper.showError(throwable,activity.activity);
  }

  @Override
  public void onSuccess(JSONObject jsonObject) {
    try {
      JSONArray jsonArray = jsonObject.getJSONArray("results");
      // An empty results array leaves activity.questions as it was.
      if (jsonArray == null || jsonArray.length() <= 0)
      {
        //do nothing.
      }
      else
      {
        activity.questions = new ArrayList<SecurityQuestion>();
        for (int i = 0; i < jsonArray.length(); i++)
        {
          JSONObject object = jsonArray.getJSONObject(i);
          SecurityQuestion question = new SecurityQuestion();
          String questionId = object.getString("questionId");
          String text = object.getString("question");
          question.setQuestionId(questionId);
          question.setQuestion(text);
          activity.questions.add(question);
        }
      }
      // Both indices fall in 0..2, so the list is expected to hold at least three questions; any
      // exception in this method, parsing included, is only printed.
      Random random = new Random();
      activity.retryCount = random.nextInt(3);
      activity.maxRetry = random.nextInt(3);
      // Re-rolls until the two picks differ; for example, retryCount 1 and maxRetry 1 loops until
      // maxRetry becomes 0 or 2.
      while(activity.retryCount == activity.maxRetry)
      {
        activity.maxRetry = random.nextInt(3);
      }
      activity.questionOneView.setText(((SecurityQuestion) activity.questions.get(activity.retryCount)).getQuestion());
      activity.questionTwoView.setText(((SecurityQuestion) activity.questions.get(activity.maxRetry)).getQuestion());
    }catch (Exception e) {
        e.printStackTrace();
    }
  }
}
