/*
 * Handles the response to the security question list request. Either outcome first closes the
 * owning activity's loading dialog, and a failure then shows an error dialog. A success fills the
 * activity's three question lists from the JSON groups question1, question2 and question3. Each
 * list is replaced with a new ArrayList rather than appended to, so a repeated load does not
 * duplicate questions.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.securutyqustions;

import java.util.ArrayList;

import org.json.JSONObject;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.sdk.bean.QuestionBean;

/**
 * 安全问题列表回调处理器
 */
class LoadQuestionsCallback extends BaseResponseHandler {

	final SettingQuestionsActivity activity;

	LoadQuestionsCallback(SettingQuestionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error) {
		activity.loadingDialog.closeDialog();
		ErrorDialogHelper.showError(error, activity.activity);
	}

	@Override
	public void onSuccess(Object object) {
		// The untyped success path casts the response and forwards it to the JSONObject overload,
		// so both entry points share one parse.
		onSuccess((JSONObject)object);
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.loadingDialog.closeDialog();

		try {
			//第一个问题组
			JSONObject object1 = response.getJSONObject("question1");
			activity.questionList1 = new ArrayList<QuestionBean>();
			// The keys are numbered across groups rather than per group: 0–4 in question1, 5–9 in
			// question2 and 10–14 in question3, giving five beans each. A missing key or field
			// throws and ends the parse.
			for (int i = 0; i <= 4; i++) {
				QuestionBean bean = new QuestionBean();
				JSONObject questionObject = object1.getJSONObject(i+"");
				String question = questionObject.getString("question");
				String qId = questionObject.getString("questionId");
				bean.setQuestionId(qId);
				bean.setQuestion(question);

				activity.questionList1.add(bean);
			}

			//第二个问题组
			JSONObject object2 = response.getJSONObject("question2");
			activity.questionList2 = new ArrayList<QuestionBean>();
			for (int i = 5; i <= 9; i++) {
				QuestionBean bean = new QuestionBean();
				JSONObject questionObject = object2.getJSONObject(i+"");
				String question = questionObject.getString("question");
				String qId = questionObject.getString("questionId");
				bean.setQuestionId(qId);
				bean.setQuestion(question);

				activity.questionList2.add(bean);
			}

			//第三个问题组
			JSONObject object3 = response.getJSONObject("question3");
			activity.questionList3 = new ArrayList<QuestionBean>();
			for (int i = 10; i <= 14; i++) {
				QuestionBean bean = new QuestionBean();
				JSONObject questionObject = object3.getJSONObject(i+"");
				String question = questionObject.getString("question");
				String qId = questionObject.getString("questionId");
				bean.setQuestionId(qId);
				bean.setQuestion(question);

				activity.questionList3.add(bean);
			}

		} catch (Exception e) {
			// A parse error is only logged. Lists finished before the error keep their beans, the
			// list being filled keeps its partial beans, and later lists keep whatever they held
			// before.
			e.printStackTrace();
		}
	}
}
