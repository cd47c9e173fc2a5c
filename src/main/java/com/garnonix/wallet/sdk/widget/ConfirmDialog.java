/*
 * Builds AlertDialogs for the given context through one private builder. Whenever the caller
 * passes null, the builder fills in a default title, a default confirm text and a dismissing
 * listener. The showMessage, showConfirm and show overloads vary only the message, button text,
 * listener and cancelability, and each shows its dialog at once; create returns the dialog
 * unshown. The static show variant adds a masked text field and takes over the confirm button
 * after the dialog appears.
 */
package com.garnonix.wallet.sdk.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import com.garnonix.wallet.AppResources;

/**
 * 提示/确认对话框
 */
public class ConfirmDialog {

    /** Receives the text entered in the input dialog. */
    public interface TextInputCallback {
        void onTextInput(String text);
    }

    private final Context context;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    /** A message dialog with one button that closes it; shown by the caller. */
    public static AlertDialog create(Context context, String message) {
        return new ConfirmDialog(context).build(null, message, null, null).create();
    }

    /**
     * An input dialog: the confirm button hands non-empty text to the callback and closes the
     * dialog, the cancel button only closes it.
     */
    public static void show(Activity activity, TextInputCallback callback) {
        EditText input = new EditText(activity);
        // The password variation masks the typed characters.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        input.setHint(AppResources.StringRes.coupon_exhanging_message_input_hint);
        ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        AlertDialog dialog = confirmDialog.build(null, null, null, null)
                .setView(input)
                .setNegativeButton(AppResources.StringRes.button_cancel, new CancelDismissListener(confirmDialog))
                .create();
        // getButton returns null until the dialog is shown, so show must come first. A listener
        // set directly on the button replaces the dialog's automatic dismiss, so closing is left
        // to CouponInputConfirmListener, which is given the dialog.
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new CouponInputConfirmListener(input, activity, callback, dialog));
    }

    private AlertDialog.Builder build(String title, String message, String buttonText,
            DialogInterface.OnClickListener listener) {
        // A null title falls back to the dialog_title string, and a null message leaves the dialog
        // without message text.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title != null ? title : context.getString(AppResources.StringRes.dialog_title))
                .setMessage(message);
        String text = buttonText != null ? buttonText : context.getString(AppResources.StringRes.button_sure);
        // Without a listener, the button gets a ConfirmDismissListener bound to this instance.
        return builder.setPositiveButton(text, listener != null ? listener : new ConfirmDismissListener(this));
    }

    public void showMessage(String message) {
        build(null, message, null, null).show();
    }

    public void showMessage(String message, DialogInterface.OnClickListener listener) {
        build(null, message, null, listener).show();
    }

    public void showMessage(String message, String buttonText, DialogInterface.OnClickListener listener) {
        build(null, message, buttonText, listener).show();
    }

    public void showMessage(String title, String message, boolean cancelable) {
        // With cancelable false, neither the back key nor a touch outside closes the dialog.
        build(title, message, null, null).setCancelable(cancelable).show();
    }

    /** A result notice that cannot be cancelled: only its button, with listener, closes it. */
    public void showConfirm(String message, DialogInterface.OnClickListener listener) {
        build(null, message, null, listener).setCancelable(false).show();
    }

    public void show(String message, DialogInterface.OnClickListener listener) {
        build(null, message, null, listener).show();
    }

    public void show(String message, boolean cancelable) {
        build(null, message, null, null).setCancelable(cancelable).show();
    }

}
