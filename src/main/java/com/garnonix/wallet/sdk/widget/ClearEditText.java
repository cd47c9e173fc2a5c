/*
 * EditText with a tap-to-clear icon on its right that shows only while the field is focused and
 * not empty, plus optional digit grouping. The icon is the XML right drawable, or a default
 * resource if there is none. setClearIconVisible swaps the icon in and out of the right slot, and
 * onTouchEvent clears the text when a touch is released over that slot. When formatEnabled is set,
 * formatText rebuilds the text as space-separated groups and moves the caret to the end.
 */
package com.garnonix.wallet.sdk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.garnonix.wallet.AppResources;

/**
 * 带清空按钮的EditText
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener {

    private Drawable clearIcon;
    public boolean formatEnabled;
    public boolean leadingGroupEnabled;
    boolean hasFocus;
    private boolean isFormatting = false;
    private String formattedText = "";

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClearIcon();
    }

    private void initClearIcon() {
        //获取drawableRight的Drawable
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(AppResources.DrawableRes.delete_selector);
        }
        // setCompoundDrawables uses a drawable's bounds as given, so they are fixed to the
        // intrinsic size here.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setPadding(0, 0, 10,0);

        // 默认设置隐藏图标
        setClearIconVisible(false);
        // 设置焦点改变的监听
        setOnFocusChangeListener(this);
        // 添加TextChangedListener
        addTextChangedListener(new GroupingTextWatcher(this));
    }

    final void formatText(CharSequence s) {
        if (formatEnabled) {
            // setText below changes the text again; if that leads back here, the nested call only
            // clears the flag, so each edit is reformatted once.
            if (isFormatting) {
                isFormatting = false;
            } else {
                isFormatting = true;
                formattedText = "";
                int i = 0;
                String plainText = s.toString().replace(" ", "");
                // Spaces are stripped first, then groups are cut: 12 digits give 1234 5678 9012,
                // and with leadingGroupEnabled, 11 digits give 123 4567 8901. The strict
                // comparison keeps a trailing space off a final full group.
                if (leadingGroupEnabled && 3 < plainText.length()) {
                    formattedText += plainText.substring(0, 3) + " ";
                    i = 3;
                }
                while (i + 4 < plainText.length()) {
                    formattedText += plainText.substring(i, i + 4) + " ";
                    i += 4;
                }
                formattedText += plainText.substring(i, plainText.length());
                setText(formattedText);
                setSelection(formattedText.length());
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A release counts as a clear tap only while the icon is in the right slot and x lies
        // between the start of the right padding area and the inner padding edge.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            //判断触摸点是否在水平范围内
            boolean inHorizontal = (getCompoundDrawables()[2] != null) &&
                (event.getX() > (this.getWidth() - this.getTotalPaddingRight())) &&
                (event.getX() < ((this.getWidth() - this.getPaddingRight())));
            if (inHorizontal) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置清除图标的显示与隐藏
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
            getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

}
