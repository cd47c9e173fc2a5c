/*
 * Shows a full-width modal notice with a title, a text area and either one confirm button or a
 * confirm and cancel pair, chosen by the mode passed to the constructor. initViews inflates the
 * layout and wires every button to this dialog's onClick, which dismisses the dialog and then
 * reports the click to the OnButtonClickListener. An optional not-remind row, hidden by default,
 * toggles a checkbox that callers can read with isNotRemindChecked after a button press. Nothing
 * is shown while the owning activity is finishing.
 */
package com.telrodex.csmetro.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrodex.csmetro.R;
import com.telrodex.framework.util.AppStateUtil;

public class NoticeDialog extends Dialog implements View.OnClickListener{
	/**
	 * 显示一个按钮,点击后dialog消失
	 */
	public final static int BUTTON_MODE_ONE = 1;
	/**
	 * 显示两个按钮,一个确定，一个取消
	 */
	public final static int BUTTON_MODE_TWO = 2;

	private Button leftButton;
	private Button rightButton;
	private Button oneButton;
	private EditText contentView;
	private View twoButtonLayout;
	private TextView titleView;
	private Resources resources;
	private ImageView titleLine;
	/**
	 * Holds BUTTON_MODE_ONE or BUTTON_MODE_TWO; setButtonTexts reads it to decide which buttons
	 * receive the texts.
	 */
	private int buttonMode;
	/** 不再提醒的checkbox，可以当做一个是否的判断 */
	private CheckBox notRemindCheckBox;
	/** 不再提醒栏目*/
	private View notRemindView;
	/** 按钮点击监听 */
	private OnButtonClickListener buttonListener;
	/**
	 * Owning activity; show and showContent check it so that nothing is shown while it is
	 * finishing.
	 */
	private Activity activity;

	/**
	 * 构造函数
	 * @param context
	 * @param buttonMode 按钮模式，只有一个按钮或者有两个
	 */
	public NoticeDialog(Activity context, int buttonMode) {
		super(context, R.style.DialogTheme);
		initViews(context, buttonMode);
	}

	/**
	 * 构造函数
	 * @param context
	 * @param buttonMode 按钮模式，只有一个按钮或者有两个
	 * @param msg 内容
	 * @param l 按钮点击监听
	 */
	public NoticeDialog(Activity context, int buttonMode, String msg, OnButtonClickListener l) {
		super(context, R.style.DialogTheme);
		initViews(context, buttonMode);
		setButtonListener(l);
		setContentText(msg);
	}

	private void initViews(Activity activity, int mode) {
		this.activity = activity;
		setContentView(R.layout.notice_dialog);
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(wl);
		resources = activity.getResources();
		this.buttonMode = mode;

		leftButton = (Button) findViewById(R.id.left);
		rightButton = (Button) findViewById(R.id.right);
		oneButton = (Button) findViewById(R.id.one_button);
		contentView = (EditText) this.findViewById(R.id.notice_content);
		twoButtonLayout = findViewById(R.id.two_button);
		titleView = (TextView) findViewById(R.id.notice_title);
		notRemindCheckBox = (CheckBox)findViewById(R.id.check_not_remind);
		notRemindView = findViewById(R.id.not_remind_view);
		titleLine = (ImageView) findViewById(R.id.title_line);

		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		oneButton.setOnClickListener(this);
		// notRemindClickListener is already set at this point because field initializers run right
		// after the superclass constructor and before initViews.
		notRemindView.setOnClickListener(notRemindClickListener);

		Resources resources = activity.getResources();
		titleView.setText(resources.getString(R.string.dialog_head));
		leftButton.setText(resources.getString(R.string.ok));
		rightButton.setText(resources.getString(R.string.cancel));
		oneButton.setText(resources.getString(R.string.ok));
		notRemindView.setVisibility(View.GONE);

		// Any mode other than the two constants leaves the button views as the layout defines
		// them.
		switch(mode){
			case BUTTON_MODE_ONE:{
				twoButtonLayout.setVisibility(View.GONE);
				oneButton.setVisibility(View.VISIBLE);
				break;
			}
			case BUTTON_MODE_TWO:{
				twoButtonLayout.setVisibility(View.VISIBLE);
				oneButton.setVisibility(View.GONE);
				break;
			}
		}
		// Not cancelable: the back key does not close the dialog, so only a button press dismisses
		// it.
		setCancelable(false);
	}

	@Override
	public void onClick(View v) {
		// A click that AppStateUtil.isFastDoubleClick reports as a fast repeat is dropped
		// entirely, without dismissing the dialog or calling the listener.
		if (!AppStateUtil.isFastDoubleClick()) {
			// Dismissal comes before the callback, so a listener that opens another dialog does so
			// after this one has closed.
			dismiss();
			if (buttonListener != null) {
				switch (v.getId()) {
					// The single button reports through onLeftButtonClicked, so one-button callers
					// handle confirmation in that method.
					case R.id.one_button:
					{
						buttonListener.onLeftButtonClicked(v);
						break;
					}
					case R.id.left:
					{
						buttonListener.onLeftButtonClicked(v);
						break;
					}
					case R.id.right:
					{
						buttonListener.onRightButtonClicked(v);
						break;
					}
					default:
						break;
				}
			}
		}
	}
	/** 不再提醒checkbox变换状态 */
	final void toggleNotRemind() {
		if(notRemindCheckBox.isChecked()){
			notRemindCheckBox.setChecked(false);
		}else{
			notRemindCheckBox.setChecked(true);
		}
	}

	/**
	 * 设置内容字体的大小
	 * @param size
	 */
	public void setContentTextSize(float size) {
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}
	/**
	 * 改变是否显示不再提醒
	 * @param visible
	 */
	public void setNotRemindVisible(boolean visible){
		if(visible){
			notRemindView.setVisibility(View.VISIBLE);
		}else{
			notRemindView.setVisibility(View.GONE);
		}
	}
	/**
	 * 不再提醒选择框是否是被选中的
	 * @return
	 */
	public boolean isNotRemindChecked(){
		return notRemindCheckBox.isChecked();
	}
	/**
	 * 设置按钮点击相应监听
	 * @param l
	 */
	public void setButtonListener(OnButtonClickListener l) {
		buttonListener = l;
	}

	/**
	 * 给显示框显示内容，并显示出dialog
	 * @param msg
	 */
	public void showContent(String msg) {
		// The text is set only when the dialog will actually be shown; for a finishing activity,
		// neither step happens.
		if (activity != null && !activity.isFinishing()) {
			contentView.setText(msg);
			show();
		}
	}

	@Override
	public void show() {
		if (activity != null && !activity.isFinishing()) {
			super.show();
		}
	}

	public interface OnButtonClickListener {
		public void onRightButtonClicked(View v);

		public void onLeftButtonClicked(View v);
	}

	@Override
	public void setTitle(int resId) {
		titleView.setText(resources.getString(resId));
	}

	public void setTitleText(String msg) {
		titleView.setText(msg);
	}

	public void setContentText(String msg) {
		// Null or empty text keeps whatever the content area already showed.
		if (!TextUtils.isEmpty(msg)) {
			contentView.setText(msg);
		}
	}

	public void setContentText(SpannableString msg) {
		if (!TextUtils.isEmpty(msg)) {
			contentView.setText(msg);
		}
	}

	/**
	 * 设置title是否显示
	 *
	 * @param isF true为显示，false为不显示
	 */
	public void setTitleVisible(boolean isF) {
		if (isF) {
			titleView.setVisibility(View.VISIBLE);
			titleLine.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
			titleLine.setVisibility(View.GONE);
		}
	}

	public void setButtonTexts(String positive, String negative) {
		if (!TextUtils.isEmpty(positive)) {
			// In two-button mode both texts are set together and the method returns, so a null or
			// empty negative blanks the cancel button.
			if (buttonMode == BUTTON_MODE_TWO) {
				leftButton.setText(positive);
				rightButton.setText(negative);
				return;
			} else {
				oneButton.setText(positive);
			}
		}

		// Reached in one-button mode or when positive is empty. For example, in two-button mode
		// with positive "" and negative "No", the left label is kept and the right one becomes
		// "No".
		if (!TextUtils.isEmpty(negative)) {
			rightButton.setText(negative);
		}
	}
	private View.OnClickListener notRemindClickListener = new NotRemindClickListener(this);

}
