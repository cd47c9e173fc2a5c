/*
 * Builds and shows one- or two-button alert dialogs through WalletAlertDialog.Builder, filling in
 * a default title and default button labels from AppResources strings. The shorthand methods all
 * pass through showTwoButtonDialog and differ only in the negative-button listener they attach and
 * in whether outside touches may cancel. showSingleButtonDialog builds its own one-button dialog.
 * The only state is the Context given at construction, which supplies both the resources and the
 * builder for every dialog.
 */
package com.garnonix.wallet.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.text.TextUtils;

import com.garnonix.wallet.AppResources;

/**
 * 简易版本提示对话框(1-2个按钮)
 * 
 */
public class AlertDialogHelper {

    /**
     * Source of the default strings and the context every dialog is built on.
     */
    private Context context;

    /**
     * 构造方法
     * 
     * @param context 上下文
     */
    public AlertDialogHelper(Context context) {
        this.context = context;
    }

    /**
     * 显示确认对话框
     * 
     * @param message 消息
     * @param positiveListener 确认按钮监听
     */
    public void showMessage(String message, OnClickListener positiveListener) {
        // Passes true, so a tap outside never cancels this message dialog.
        showMessageDialog(message, positiveListener, true);
    }

    /**
     * 显示确认对话框
     * 
     * @param message 消息
     * @param positiveListener 确认按钮监听
     * @param preventOutsideCancel 防止外面点击取消
     */
    public void showMessageDialog(String message, OnClickListener positiveListener, boolean preventOutsideCancel) {
        // Uses the default title and sure/cancel labels; the negative button gets an
        // AlertDismissListener, which only dismisses the dialog.
        showTwoButtonDialog(context.getResources().getString(AppResources.StringRes.dialog_title), message,
                context.getResources().getString(AppResources.StringRes.button_sure),
                context.getResources().getString(AppResources.StringRes.button_cancel), positiveListener,
                new AlertDismissListener(AlertDialogHelper.this), preventOutsideCancel);
    }

    /**
     * 显示带有positiveButton的对话框
     * 
     * @param message 消息
     * @param buttonOk 确定按钮
     * @param buttonCancel 取消按钮
     * @param positiveListener 确定按钮监听
     */
    public void showConfirmDialog(String message, String buttonOk, String buttonCancel,
            OnClickListener positiveListener) {
        // Outside-touch cancel is always blocked here; the caller supplies the labels, and empty
        // ones still fall back to the defaults in showTwoButtonDialog.
        showTwoButtonDialog(context.getResources().getString(AppResources.StringRes.dialog_title), message, buttonOk,
                buttonCancel, positiveListener, new AlertConfirmCancelListener(AlertDialogHelper.this), true);
    }

    /**
     * 显示带有positiveButton的可取消对话框
     * 
     * @param message 消息
     * @param buttonOk 确定按钮
     * @param buttonCancel 取消按钮
     * @param positiveListener 确定按钮监听
     * @param preventOutsideCancel  防止外部取消
     */
    public void showConfirmDialogCancelable(String message, String buttonOk, String buttonCancel,
            OnClickListener positiveListener, boolean preventOutsideCancel) {
        // Same as showConfirmDialog, but with AlertCancelableCancelListener on the negative button
        // and outside-touch behavior chosen by the caller.
        showTwoButtonDialog(context.getResources().getString(AppResources.StringRes.dialog_title), message, buttonOk,
                buttonCancel, positiveListener, new AlertCancelableCancelListener(AlertDialogHelper.this),
                preventOutsideCancel);
    }

    /**
     * 显示对话框
     * 
     * @param title 标题
     * @param message 消息
     * @param buttonOk 确定按钮名称
     * @param buttonCancel 取消按钮名称
     * @param positiveListener 确定按钮监听
     * @param dismissClickListener 取消按钮监听
     * @param preventOutsideCancelArg 防止外部点击取消标识
     */
    public void showTwoButtonDialog(String title, String message, String buttonOk, String buttonCancel,
            OnClickListener positiveListener, OnClickListener dismissClickListener, boolean preventOutsideCancelArg) {

        String titleTmp;
        // A null or empty title falls back to the dialog_title string, and both button labels
        // below follow the same rule, e.g. buttonOk "" becomes the button_sure text. The message
        // is passed through unchanged.
        if (!TextUtils.isEmpty(title)) {
            titleTmp = title;
        } else {
            titleTmp = context.getResources().getString(AppResources.StringRes.dialog_title);
        }

        String positiveBtnText;
        if (!TextUtils.isEmpty(buttonOk)) {
            positiveBtnText = buttonOk;
        } else {
            positiveBtnText = context.getResources().getString(AppResources.StringRes.button_sure);
        }

        String negativeBtnText;
        if (!TextUtils.isEmpty(buttonCancel)) {
            negativeBtnText = buttonCancel;
        } else {
            negativeBtnText = context.getResources().getString(AppResources.StringRes.button_cancel);
        }

        WalletAlertDialog.Builder builderObj = new WalletAlertDialog.Builder(context);

        builderObj.setMessage(message).setPositiveButton(positiveBtnText, positiveListener)
                .setNegativeButton(negativeBtnText, dismissClickListener).setTitle(titleTmp);

        Dialog dialog = builderObj.create();
        // Only outside touches are disabled; unlike showSingleButtonDialog, setCancelable is not
        // called here, so the back key behaves as the built dialog defines it.
        if (preventOutsideCancelArg) {
            dialog.setCanceledOnTouchOutside(false);
        }

        dialog.show();
    }

    /**
     * 显示对话框（单按钮）
     * 
     * @param title 标题
     * @param message 消息
     * @param buttonOk 确定按钮
     * @param preventOutsideCancel 防止外部取消标识
     */
    public void showSingleButtonDialog(String title, String message, String buttonOk, boolean preventOutsideCancel) {
        String titleTmp;
        if (!TextUtils.isEmpty(title)) {
            titleTmp = title;
        } else {
            titleTmp = context.getResources().getString(AppResources.StringRes.dialog_title);
        }

        String positiveBtnText;
        if (!TextUtils.isEmpty(buttonOk)) {
            positiveBtnText = buttonOk;
        } else {
            positiveBtnText = context.getResources().getString(AppResources.StringRes.button_sure);
        }

        WalletAlertDialog.Builder builderObj = new WalletAlertDialog.Builder(context);

        // The only button gets an AlertSingleButtonListener; no negative button is set.
        builderObj
                .setMessage(message)
                .setPositiveButton(positiveBtnText, new AlertSingleButtonListener(AlertDialogHelper.this))
                .setTitle(titleTmp);

        Dialog dialog = builderObj.create();
        // When requested, both back-key cancel and outside-touch cancel are turned off, so neither
        // the back key nor an outside tap closes it.
        if (preventOutsideCancel) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        dialog.show();

    }

}
