/*
 * Lets the user choose three security questions from pickers, type an answer for each and submit
 * them. The byWays extra decides the path: "byQuestion" sends the new set together with two old
 * question ids and replies, while "bySms" sends it with an SMS auth code and trade password. Each
 * picker is a dialog listing questionList1..3, whose click listener writes the chosen text and id
 * back into this activity's package-visible fields. Requests run through QuestionApi with
 * callbacks that receive this activity and share its loading dialog and submit button.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.securutyqustions;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnonix.wallet.AppResources;
import com.garnonix.wallet.adapter.OrderTimeAdapter;
import com.garnonix.wallet.business.QuestionApi;
import com.garnonix.wallet.business.handler.BaseJsonResponseHandler;
import com.garnonix.wallet.sdk.BaseActionBarActivity;
import com.garnonix.wallet.sdk.widget.ClearEditText;
import com.garnonix.wallet.sdk.widget.ConfirmDialog;
import com.garnonix.wallet.sdk.widget.LoadingWidget;
import com.garnonix.wallet.util.AppPreferences;

import java.util.List;

public class SettingQuestionsActivity extends BaseActionBarActivity
{
  private RelativeLayout questionOneLayout;
  private RelativeLayout questionTwoLayout;
  private RelativeLayout questionThreeLayout;
  /**
   * These are package-visible so the picker click listeners can write the chosen question text
   * into them.
   */
  TextView questionOneText;
  TextView questionTwoText;
  TextView questionThreeText;

  Button submitButton;

  private ClearEditText answerOneEdit;
  private ClearEditText answerTwoEdit;
  private ClearEditText answerThreeEdit;

  private ImageView dropdownButton1;
  private ImageView dropdownButton2;
  private ImageView dropdownButton3;

  private ListView questionListView;
  /**
   * Raw lists handed to OrderTimeAdapter; the click listeners cast their items to
   * SecurityQuestion, so they must hold that type.
   */
  List questionList1;
  List questionList2;
  List questionList3;

  /**
   * authCode and tradePwd come from the intent and are sent only on the bySms path.
   */
  private String authCode;
  private String accountName;
  private String smsAccountName;

  private String tradePwd;

  /**
   * The old question ids and replies come from the intent and are sent only on the byQuestion
   * path.
   */
  private String oldQuestionId1;
  private String oldReply1;
  private String oldQuestionId2;
  private String oldReply2;

  private String resetType;
  private String answer1;
  private String answer2;
  private String answer3;
  /**
   * Set by the picker click listeners; they stay null until a question is picked for that slot.
   */
  String questionId1;
  String questionId2;
  String questionId3;

  /**
   * Holds the byWays extra, "byQuestion" or "bySms", which is passed on to submitVerification.
   */
  String wayType;

  Activity activity=this;
  /**
   * Field initializers run in order, so activity already refers to this when LoadingWidget is
   * built here.
   */
  LoadingWidget loadingDialog=new LoadingWidget(activity);

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    showDialogWithBackButton(getString(AppResources.StringRes.title_activity_setting_questions));
    setContentView(AppResources.LayoutRes.activity_setting_questions);
    Intent ins = this.getIntent();
    if(ins != null)
    {
     wayType=ins.getStringExtra("byWays");
      this.oldQuestionId1=ins.getStringExtra("questionId_old1");
      this.oldReply1=ins.getStringExtra("reply_old1");
      this.oldQuestionId2=ins.getStringExtra("questionId_old2");
      this.oldReply2=ins.getStringExtra("reply_old2");
      this.authCode=ins.getStringExtra("authCode");
      this.tradePwd=ins.getStringExtra("tradePWD");
      this.accountName=ins.getStringExtra("accountName");
    }
    // The accountName extra read above is replaced here by the stored account name, so the stored
    // value is the one used for saving and for the bySms request.
    accountName= AppPreferences.getAccountName(activity);
    // resetType holds the stored user id and is sent as the first request argument on both paths.
    this.resetType= AppPreferences.getUserId(activity);
    // Views must be found before bindListeners attaches this activity as their click listener.
    initViews();
    bindListeners();
  }

  private void initViews()
  {
    questionOneLayout=(RelativeLayout)findViewById(AppResources.IdRes.question_one);
    questionTwoLayout=(RelativeLayout)findViewById(AppResources.IdRes.question_two);
    questionThreeLayout=(RelativeLayout)findViewById(AppResources.IdRes.question_three);
    questionOneText=(TextView)findViewById(AppResources.IdRes.question_one_edit);
    questionTwoText=(TextView)findViewById(AppResources.IdRes.question_two_edit);
    questionThreeText=(TextView)findViewById(AppResources.IdRes.question_three_edit);
    submitButton=(Button)findViewById(AppResources.IdRes.question_submit);
    answerOneEdit=(ClearEditText)findViewById(AppResources.IdRes.answer_one);
    answerTwoEdit=(ClearEditText)findViewById(AppResources.IdRes.answer_two);
    answerThreeEdit=(ClearEditText)findViewById(AppResources.IdRes.answer_three);
    dropdownButton3=(ImageView)findViewById(AppResources.IdRes.dropdown_button3);
    dropdownButton2=(ImageView)findViewById(AppResources.IdRes.dropdown_button2);
    dropdownButton1=(ImageView)findViewById(AppResources.IdRes.dropdown_button1);
  }

  private void bindListeners()
  {
    // Each question row and its dropdown arrow share one picker, so onClick maps both ids to the
    // same index.
    questionOneLayout.setOnClickListener(this);
    questionTwoLayout.setOnClickListener(this);
    questionThreeLayout.setOnClickListener(this);
    submitButton.setOnClickListener(this);
    dropdownButton1.setOnClickListener(this);
    dropdownButton2.setOnClickListener(this);
    dropdownButton3.setOnClickListener(this);
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  private void showQuestionPicker(int index)
  {
    RelativeLayout view = (RelativeLayout) LayoutInflater.from(activity).inflate(
        AppResources.LayoutRes.show_qustion, null);
    TextView textView=(TextView)view.findViewById(AppResources.IdRes.dialog_msg);
    textView.setText(getString(AppResources.StringRes.select_question));
    // The dialog is shown before its window content is set, so the inflated layout replaces the
    // default alert body; alpha 0.8 makes the window slightly see-through.
    AlertDialog dialog = new android.app.AlertDialog.Builder(activity,
        android.app.AlertDialog.THEME_HOLO_LIGHT).create();
    dialog.show();
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);
    Window dialogWindow = dialog.getWindow();
    dialogWindow.setContentView(view);
    WindowManager.LayoutParams params = dialogWindow.getAttributes();
    params.alpha = 0.8f;
    dialogWindow.setAttributes(params);
    questionListView=(ListView)view.findViewById(AppResources.IdRes.order_time_list);
    // Index 1, 2 or 3 selects the list and the listener for that slot; any other value leaves the
    // list without an adapter.
    if(index==1)
    {
      OrderTimeAdapter adapter = new OrderTimeAdapter(activity,questionList1, AppResources.LayoutRes.question_item);
      questionListView.setAdapter(adapter);
      questionListView.setOnItemClickListener(new QuestionOneClickListener(this,dialog));
    }
    if(index==2)
    {
      OrderTimeAdapter adapter = new OrderTimeAdapter(activity,questionList2, AppResources.LayoutRes.question_item);
      questionListView.setAdapter(adapter);
      questionListView.setOnItemClickListener(new QuestionTwoClickListener(this,dialog));
    }
    if(index==3)
    {
      OrderTimeAdapter adapter = new OrderTimeAdapter(activity,questionList3, AppResources.LayoutRes.question_item);
      questionListView.setAdapter(adapter);
      questionListView.setOnItemClickListener(new QuestionThreeClickListener(this,dialog));
    }
  }

  final void showSetSuccess()
  {
    // Records for this account that the questions are set, then shows a confirm dialog whose
    // button goes through BackToWalletListener.
    AppPreferences.saveQuestionSetted(activity,true,accountName);
    new ConfirmDialog(activity).showConfirm(getString(AppResources.StringRes.set_question_success),new BackToWalletListener(this));
  }

  @Override
  public void onClick(View v)
  {
    int id = v.getId();
    if (id == AppResources.IdRes.question_one || id == AppResources.IdRes.dropdown_button1)
    {
      showQuestionPicker(1);
    }
    else if (id == AppResources.IdRes.question_two || id == AppResources.IdRes.dropdown_button2)
    {
      showQuestionPicker(2);
    }
    else if (id == AppResources.IdRes.question_three || id == AppResources.IdRes.dropdown_button3)
    {
      showQuestionPicker(3);
    }
    else if(id == AppResources.IdRes.question_submit)
    {
      // If the label still shows the please_select text, no question was picked for that slot.
      // Checks run slot by slot, so only the first missing item is reported, and the matching
      // answer field gets focus.
      if(questionOneText.getText().toString().equals(getString(AppResources.StringRes.please_select)))
      {
        showToast(AppResources.StringRes.question_one);
      }
      else if(answerOneEdit.getText().toString() == null || answerOneEdit.getText().toString().equals(""))
      {
        showToast(AppResources.StringRes.no_question_one);
        answerOneEdit.requestFocus();
      }
      else if(questionTwoText.getText().toString().equals(getString(AppResources.StringRes.please_select)))
      {
        showToast(AppResources.StringRes.question_two);
      }
      else if(answerTwoEdit.getText().toString() == null || answerTwoEdit.getText().toString().equals(""))
      {
        showToast(AppResources.StringRes.no_question_two);
        answerTwoEdit.requestFocus();
      }
      else if(questionThreeText.getText().toString().equals(getString(AppResources.StringRes.please_select)))
      {
        showToast(AppResources.StringRes.question_three);
      }
      else if(answerThreeEdit.getText().toString() == null || answerThreeEdit.getText().toString().equals(""))
      {
        showToast(AppResources.StringRes.no_question_three);
        answerThreeEdit.requestFocus();
      }
      else
      {
        // wayType is passed on only when every slot has a picked question and a non-empty answer.
        submitVerification(wayType);
      }
    }
  }

  final void submitVerification(String judge)
  {
    // The loading dialog goes up first, and the three answers are trimmed before being sent.
    loadingDialog.showDialog();
    answer1 = answerOneEdit.getText().toString().trim();
    answer2 = answerTwoEdit.getText().toString().trim();
    answer3 = answerThreeEdit.getText().toString().trim();
    // Only "byQuestion" and "bySms" send a request. Each path disables submitButton right after
    // the call, so another tap cannot send the same set while it runs.
    if(judge!=null && "byQuestion".equals(judge))
    {
      BaseJsonResponseHandler mHandler = new BaseJsonResponseHandler(new SaveQuestionsCallback(this));
      QuestionApi.modifyUserQuestion(activity, this.resetType, this.oldQuestionId1, this.oldReply1, this.oldQuestionId2, this.oldReply2,questionId1, answer1, questionId2, answer2, questionId3, answer3, mHandler);
      submitButton.setEnabled(false);
    }
    if(judge!=null && "bySms".equals(judge))
    {
      BaseJsonResponseHandler mHandler = new BaseJsonResponseHandler(new SubmitQuestionsCallback(this));
      // On the SMS path, the same stored account name is sent as both smsAccountName and
      // accountName.
      this.smsAccountName=this.accountName;
      QuestionApi.modifyUserQuestionReset(activity, this.resetType, this.smsAccountName, this.accountName, this.authCode, this.tradePwd, questionId1, answer1, questionId2, answer2, questionId3, answer3, mHandler);
      submitButton.setEnabled(false);
    }
  }

  final void loadQuestions()
  {
    // Fetches the predefined questions through LoadQuestionsCallback, with the loading dialog
    // shown while the request runs.
    loadingDialog.showDialog();
    BaseJsonResponseHandler mHandler = new BaseJsonResponseHandler(new LoadQuestionsCallback(this));
    QuestionApi.getPreDefineQuestions(activity, mHandler);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Posts message 0 to handler 100 ms after each resume, so that work runs once the screen is
    // back, and again on every return to it.
    handler.sendEmptyMessageDelayed(0,100);
  }

  /**
   * Created during construction, so it exists before onResume first uses it.
   */
  Handler handler=new SettingQuestionsHandler(this);
}
