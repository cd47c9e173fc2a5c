/*
 * Builds a centered, non-cancelable loading dialog whose image spins endlessly. create stores each
 * new dialog in a static field shared by all instances, and show, dismiss and onWindowFocusChanged
 * all consult that field. As a result, a dialog built only through a constructor will not show
 * until create has been called at least once.
 */
package com.telrodex.csmetro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.telrodex.csmetro.R;
import com.telrodex.framework.util.Logger;

/**
 * Dialog显示进度条：用旋转动画实现旋转效果
 */
public class ProgressDialog extends Dialog {

    private static final String TAG = "ProgressDialog";
    /**
     * Holds the dialog most recently returned by create; each call replaces it, and nothing in
     * this class resets it to null.
     */
    private static ProgressDialog instance = null;
    private RotateAnimation rotateAnimation;

    public ProgressDialog(Context context) {
        super(context);
    }

    public ProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static ProgressDialog create(Context context) {
        instance = new ProgressDialog(context, R.style.ProgressDialog);
        instance.setContentView(R.layout.progress_dialog_inverse);
        //  显示位置
        WindowManager.LayoutParams layoutParams = instance.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        //  不可取消
        instance.setCancelable(false);
        return instance;
    }

    @Override
    public void onWindowFocusChanged(boolean win) {
        if (instance == null) {
            return;
        }

        // A new rotation is built on every focus change. It turns the image from 0 to 360 degrees
        // about its centre (pivot at 0.5, 0.5 of its own size), one turn per second at constant
        // speed, and restarts forever.
        rotateAnimation = new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // 动画播放1s完成
        rotateAnimation.setDuration(1000);
        // 循环
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        // 插入器
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // 开始动画
        ((ImageView) instance.findViewById(R.id.loadImg)).startAnimation(rotateAnimation);
    }

    @Override
    public void show() {
        if (instance == null) {
            // Before any create call there is no dialog to show, so the request is only logged.
            Logger.d(TAG, "dialog is null");
        } else {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (instance == null) {
            return;
        }
        super.dismiss();
    }

}
