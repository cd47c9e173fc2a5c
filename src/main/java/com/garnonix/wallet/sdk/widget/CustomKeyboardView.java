/*
 * KeyboardView that paints every key itself instead of using the default drawing. Each key gets a
 * background drawable chosen by its first code, then its label in white 50px text or its icon,
 * centred. Both drawables are loaded once at construction, using the theme-aware overload from
 * Lollipop on.
 */
package com.garnonix.wallet.sdk.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.util.AttributeSet;

import com.garnonix.wallet.AppResources;

import java.util.List;

/**
 * 自定义KeyboardView,实现键盘效果
 */
public class CustomKeyboardView extends KeyboardView {

    private Resources resources;
    /** 键盘按键挡板 */
    private Drawable keyDrawable;
    /** 键盘操作挡板 */
    private Drawable opKeyDrawable;
    /** 画笔 */
    private Paint textPaint;
    private Rect keyBounds = new Rect();

    public CustomKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint = new Paint();
        loadDrawables(context);
    }

    public CustomKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint = new Paint();
        loadDrawables(context);
    }

    private void loadDrawables(Context context) {
        resources = context.getResources();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            keyDrawable = resources.getDrawable(AppResources.DrawableRes.btn_keyboard_key, context.getTheme());
            opKeyDrawable = resources.getDrawable(AppResources.DrawableRes.btn_keyboard_opkey, context.getTheme());
        } else {
            keyDrawable = resources.getDrawable(AppResources.DrawableRes.btn_keyboard_key);
            opKeyDrawable = resources.getDrawable(AppResources.DrawableRes.btn_keyboard_opkey);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        List<Keyboard.Key> keyList = getKeyboard().getKeys();
        for (Keyboard.Key key : keyList) {
            canvas.save();
            // 绘制键盘按键边框
            int concernY = 0;
            // Keys on the top row start one pixel lower, so their background leaves the view's
            // first pixel row uncovered.
            if (key.y == 0) {
                concernY = 1;
            }
            int top = key.y + concernY;
            keyBounds.set(key.x, top, key.x + key.width, key.y + key.height);
            // Clipping to the key's rectangle, undone by restore at the end of the loop, keeps
            // each key's drawing inside its own cell.
            canvas.clipRect(keyBounds);

            // 绘制背景
            int code;
            // Keys without codes are treated as code -1 and, like code -1 itself, get no
            // background.
            if (key.codes == null || key.codes.length == 0) {
                code = -1;
            } else {
                code = key.codes[0];
            }
            Drawable dr = null;
            // -3 and -5 are the framework's KEYCODE_CANCEL and KEYCODE_DELETE, drawn with the
            // operation-key background; the pressed state comes from getCurrentDrawableState.
            if (code == -3 || code == -5) {
                dr = opKeyDrawable;
            } else if (-1 != code) {
                dr = keyDrawable;
            }
            if (dr != null) {
                dr.setState(key.getCurrentDrawableState());
                dr.setBounds(keyBounds);
                dr.draw(canvas);
            }

            // 绘制文字、图片
            textPaint.setAntiAlias(true);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(50);
            textPaint.setColor(resources.getColor(AppResources.ColorRes.white));
            if (key.label != null) { // 绘制文字
                // The baseline is centred vertically: for a 160px key with 50px text and a descent
                // of 12, it sits (160 + 50 - 12) / 2 = 99px below top.
                canvas.drawText(key.label.toString(), key.x + key.width / 2, (key.height +
                        textPaint.getTextSize() - textPaint.descent()) / 2f + top, textPaint);
            } else if (key.icon != null) { // 绘制图标
                int drawableX, drawableY;
                int drawableWidth = key.icon.getIntrinsicWidth();
                int drawableHeight = key.icon.getIntrinsicHeight();
                // The icon is centred at its intrinsic size: a 60px icon in a 200px key starts
                // 70px from key.x.
                drawableX = key.x + (key.width - drawableWidth) / 2;
                drawableY = top + (key.height - drawableHeight) / 2;
                key.icon.setBounds(drawableX, drawableY, drawableX + drawableWidth, drawableY + drawableHeight);
                key.icon.draw(canvas);
            }
            canvas.restore();
        }
    }
}
