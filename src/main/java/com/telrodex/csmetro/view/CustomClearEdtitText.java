/*
 * Wraps an EditText in a LinearLayout with a delete icon, a prompt icon and a checkbox that
 * switches whether input is masked. initView inflates the layout and registers this view as the
 * focus, text, click and checked listener, so all behaviour runs through the callbacks below.
 * afterTextChanged and onFocusChange both use the trimmed content to decide whether the delete
 * icon shows. They also set the checkbox's right margin: zero while the delete icon is visible, a
 * dimension resource while it is gone. Styled attributes supply the hint, whether the checkbox
 * starts hidden, and a gravity code.
 */
package com.telrodex.csmetro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telrodex.csmetro.R;
import com.telrodex.framework.util.Logger;

/**
 * Description: 自定义带删除图标的EditText
 */
public class CustomClearEdtitText extends LinearLayout implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "CustomClearEdtitText";

    private Context context;

    private EditText editText;

    private ImageView deleteIcon;

    private ImageView promptIcon;

    private CheckBox showTruthCheck;

    private TypedArray attributes;

    private String hint;

    private boolean hideTruthCheck;

    /**
     * Holds -1 until initView reads the styled attribute; only the codes 1 and 10 change the
     * EditText's gravity.
     */
    private int gravity = -1;


    public CustomClearEdtitText(Context context, AttributeSet attrs) {

        super(context, attrs);
        initView(context, attrs);
    }


    public CustomClearEdtitText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    /**
     * Both constructors call this. Attributes are read by index 0, 1 and 2 within the
     * CustomClearEditText styleable, so reordering that styleable changes which value lands in
     * hint, hideTruthCheck and gravity.
     */
    private void initView(Context context, AttributeSet attrs) {
        this.context = context;

        View view = inflate(context, R.layout.layout_custom_clear_edittext, this);

        attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomClearEditText);

        editText = (EditText) view.findViewById(R.id.edt_input);

        deleteIcon = (ImageView) view.findViewById(R.id.img_delete);

        promptIcon = (ImageView) view.findViewById(R.id.img_prompt);

        showTruthCheck = (CheckBox) view.findViewById(R.id.chk_show_truth);

        editText.setOnFocusChangeListener(this);

        showTruthCheck.setOnCheckedChangeListener(this);

        editText.addTextChangedListener(this);

        deleteIcon.setOnClickListener(this);

        // edittext 提示及中心属性
        hint = attributes.getString(0);

        hideTruthCheck = attributes.getBoolean(1, false);

        gravity = attributes.getInteger(2, -1);

        // When hideTruthCheck is true the checkbox starts GONE here, and onFocusChange shows it
        // only while the field holds focus.
        if (hideTruthCheck) {
            showTruthCheck.setVisibility(GONE);
        }

        // Gravity is applied only inside this block, so with an empty or missing hint the gravity
        // attribute has no effect.
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
            // 表示居中
            if (gravity == 1) {
                editText.setGravity(Gravity.CENTER);
            }

            // 表示居左
            if (gravity == 10) {
                editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }
        }


    }

    public EditText getEditText() {
        return this.editText;
    }

    /**
     * Null or empty text is ignored rather than clearing the field; clearing happens through the
     * delete icon in onClick.
     */
    public void setText(String text) {

        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
        }
    }

    public void setSelection(int position) {
        editText.setSelection(position);
    }

    /**
     * Leading and trailing whitespace is removed, so "  a " yields "a" and whitespace-only input
     * yields an empty string.
     */
    public String getText() {
        return editText.getText().toString().trim();
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }


    @Override
    public void onClick(View v) {
        // Only the delete icon registers this listener; any other id does nothing.
        switch (v.getId()) {
            case R.id.img_delete:
                // Setting empty text fires afterTextChanged, which hides the delete icon and gives
                // the checkbox the delete-icon margin.
                editText.setText("");
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Trimmed, so whitespace-only input counts as empty for both the delete and prompt icons.
        String contnet = editText.getText().toString().trim();

        if (hasFocus) {
            promptIcon.setVisibility(GONE);
            if (hideTruthCheck) {
                showTruthCheck.setVisibility(VISIBLE);
            }
            // The margin is first reset to zero, then replaced with the delete-icon margin if the
            // field is empty, matching afterTextChanged.
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.rightMargin = 0;
            showTruthCheck.setLayoutParams(params);

            if (contnet.length() > 0) {
                deleteIcon.setVisibility(VISIBLE);
            } else {
                deleteIcon.setVisibility(View.GONE);

                LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params2.rightMargin = getResources().getDimensionPixelOffset(R.dimen.delete_ic_margin_right);
                showTruthCheck.setLayoutParams(params2);
            }

        } else {
            deleteIcon.setVisibility(View.GONE);
            if (hideTruthCheck) {
                showTruthCheck.setVisibility(View.GONE);
            }

            // After losing focus the prompt icon shows only when the trimmed content is empty.
            if (contnet.length() == 0) {
                promptIcon.setVisibility(View.VISIBLE);
            } else {
                promptIcon.setVisibility(GONE);
            }

        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Changing the transformation method can move the cursor, so it is put back at the end;
        // the untrimmed length is used because that is the valid range for setSelection.
        editText.setSelection(editText.getText().toString().length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        Logger.log(TAG, "afterTextChanged");

        // Runs whether or not the field has focus, so setText on an unfocused field also shows the
        // delete icon. For "x" the icon appears and the checkbox margin drops to 0; for "   " the
        // icon hides and the margin takes the dimension value.
        if (editText.getText().toString().trim().length() > 0) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.rightMargin = 0;
            showTruthCheck.setLayoutParams(params);

            deleteIcon.setVisibility(VISIBLE);
        } else {

            deleteIcon.setVisibility(View.GONE);

            LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params2.rightMargin = getResources().getDimensionPixelOffset(R.dimen.delete_ic_margin_right);
            showTruthCheck.setLayoutParams(params2);
        }
    }
}
