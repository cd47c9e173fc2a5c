/*
 * Builds a title bar in code and installs it as the custom view of an AppCompat action bar. The
 * bar is a horizontal LinearLayout in which the title takes the free width. The back button is
 * inserted before the title, and neutral and confirm buttons are appended after it in call order.
 * Setters may be called in any order before show, which does the installing.
 */
package com.garnonix.wallet.sdk.widget;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 页面标题栏：标题居中，左边返回按钮，右边图标按钮或文字按钮，显示在 ActionBar 上。
 */
public class MessageDialog {

    public static class Builder {
        private final AppCompatActivity activity;
        private final LinearLayout bar;
        private final TextView title;

        public Builder(Context context) {
            // The context must be an AppCompatActivity; anything else throws ClassCastException.
            activity = (AppCompatActivity) context;
            bar = new LinearLayout(context);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(18);
            title.setTextColor(0xFFFFFFFF);
            // Width 0 with weight 1 gives the title all the width the buttons leave. The text is
            // therefore centred on screen only when both sides are equally wide.
            bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }

        public Builder setMessage(String message) {
            title.setText(message);
            // The activity title is set too, although show turns off the default title display.
            activity.setTitle(message);
            return this;
        }

        public Builder setBackButton(int iconRes, View.OnClickListener listener) {
            bar.addView(iconButton(iconRes, listener), 0);
            return this;
        }

        public Builder setNeutralButton(int iconRes, View.OnClickListener listener) {
            bar.addView(iconButton(iconRes, listener));
            return this;
        }

        public Builder setConfirmButton(String text, View.OnClickListener listener) {
            Button button = new Button(activity);
            button.setText(text);
            button.setOnClickListener(listener);
            bar.addView(button);
            return this;
        }

        private ImageButton iconButton(int iconRes, View.OnClickListener listener) {
            ImageButton button = new ImageButton(activity);
            button.setImageResource(iconRes);
            button.setBackgroundColor(0);
            button.setOnClickListener(listener);
            return button;
        }

        public void show() {
            ActionBar actionBar = activity.getSupportActionBar();
            // Without a support action bar, as with a NoActionBar theme, nothing is shown and no
            // error is raised.
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setCustomView(bar, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                        ActionBar.LayoutParams.MATCH_PARENT));
            }
        }
    }
}
