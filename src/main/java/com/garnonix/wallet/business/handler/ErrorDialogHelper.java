/*
 * Turns a failure Throwable into user feedback on the given Activity. All four methods share the
 * same fallbacks: WrappedException gets a network-error toast, HttpErrorException gets a
 * server-response toast, and any other Throwable is logged and gets a system-error toast. They
 * differ only in how ErrorCodeException codes are mapped to dialogs or to a toast of the server
 * message. Button actions in those dialogs are delegated to the package's click listener classes.
 */
package com.garnonix.wallet.business.handler;

import android.app.Activity;
import android.widget.Toast;

import com.garnonix.wallet.AppResources.StringRes;
import com.garnonix.wallet.business.handler.exception.ErrorCodeException;
import com.garnonix.wallet.business.handler.exception.HttpErrorException;
import com.garnonix.wallet.business.handler.exception.WrappedException;
import com.garnonix.wallet.sdk.widget.AlertDialogHelper;
import com.garnonix.wallet.sdk.widget.ConfirmDialog;
import com.garnonix.wallet.util.LogUtils;

/**
 * 错误提示帮助类。
 *
 * <p>
 * 根据异常类型和错误码，弹出不同的提示。
 *
 *
 */
public class ErrorDialogHelper {
    /**
     * 展示错误提示。
     * <p>
     * 根据异常类型（ErrorCodeException、WrappedException、HttpErrorException 等）
     * 和错误码显示不同的提示。
     *
     * @param error    异常
     * @param activity Activity
     */
    public static void showError(final Throwable error, final Activity activity) {
        // Only this method guards against a null error; the other three go straight to their
        // instanceof checks.
        if (null == error) {
            return;
        }

        if (error instanceof ErrorCodeException) {
            ErrorCodeException errorCodeException = (ErrorCodeException) error;
            int errorCode = errorCodeException.getCode();
            String errorMsg = errorCodeException.getErrorMessage();

            // Code 2 shows the server message in a confirm dialog with no extra action.
            if (errorCode == 2) {
                ConfirmDialog.create(activity, errorMsg).show();
            } else if (errorCode == 21100) {
                // For code 21100, confirming the dialog runs OpenWalletClickListener, which
                // dismisses the dialog and opens MyWalletMainActivity.
                ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                confirmDialog.showMessage(errorMsg, new OpenWalletClickListener(activity));
            } else if (errorCode == 100100) {
                ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                // Code 100100 ignores the server message and shows a fixed local text instead.
                String msg = activity.getResources().getString(StringRes.redeem_limit_tips);
                confirmDialog.showMessage(msg);
            } else {
                // Every other code, including the locally made -2 and -3, is toasted with its
                // message, which may be empty.
                Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show();
            }
        } else if (error instanceof WrappedException) {
            Toast.makeText(activity, activity.getResources().getString(StringRes.tips_net_error), Toast.LENGTH_LONG).show();
        } else if (error instanceof HttpErrorException) {
            Toast.makeText(activity, activity.getResources().getString(StringRes.tips_server_response_error), Toast.LENGTH_LONG).show();
        } else {
            // Only this fallback branch logs before showing feedback.
            LogUtils.error("HandlerHelper", error.getMessage());
            Toast.makeText(activity, activity.getResources().getString(StringRes.tips_sys_error), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 展示短信发送错误对话框。
     */
    public static void showSmsError(final Throwable error, final Activity activity) {

        if (error instanceof ErrorCodeException) {
            ErrorCodeException errorCodeException = (ErrorCodeException) error;
            String errorMsg = errorCodeException.getErrorMessage();
            int errorCode = errorCodeException.getCode();

            // Code 4 opens a two-button dialog wired to a DismissClickListener and a
            // CallPhoneClickListener that dials the service number taken from resources.
            if (errorCode == 4) {
                String bdkfrxPhone = activity.getResources().getString(StringRes.service_phone);
                new AlertDialogHelper(activity).showTwoButtonDialog(null, activity.getResources().getString(StringRes.phone_number_sms_max_tips),
                        activity.getResources().getString(StringRes.try_tomorrow),
                        activity.getResources().getString(StringRes.dia_btn_bdkfrx), new DismissClickListener(),
                        new CallPhoneClickListener(bdkfrxPhone, activity),
                        true);
            } else if (errorCode == 5) {
                // Code 5 gets a single-button dialog with no listener, and the server message is
                // not shown.
                new AlertDialogHelper(activity).showSingleButtonDialog(null, activity.getResources()
                        .getString(StringRes.phone_sms_max_tips), activity.getResources().getString(StringRes.try_tomorrow),
                        true);
            } else {
                // Any other code falls back to toasting the server message.
                Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show();
            }
        } else if (error instanceof WrappedException) {
            Toast.makeText(activity, activity.getResources().getString(StringRes.tips_net_error), Toast.LENGTH_LONG).show();
        } else if (error instanceof HttpErrorException) {
            Toast.makeText(activity, activity.getResources().getString(StringRes.tips_server_response_error), Toast.LENGTH_LONG).show();
        } else {
            LogUtils.error("HandlerHelper", error.getMessage());
            Toast.makeText(activity, activity.getResources().getString(StringRes.tips_sys_error), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 展示重置错误对话框。
     */
    public static void showResetError(final Throwable error, final Activity activity) {

        if (error instanceof ErrorCodeException) {
            ErrorCodeException errorCodeException = (ErrorCodeException) error;
            int errorCode = errorCodeException.getCode();
            String errorMsg = errorCodeException.getErrorMessage();

            // Code 3 shows the server message in a confirm dialog whose action runs
            // ResetWaysClickListener, opening ResetWaysSelectActivity.
            if (errorCode == 3) {
                new AlertDialogHelper(activity).showConfirmDialogCancelable(errorMsg,
                        activity.getString(StringRes.reset_question),
                        activity.getString(StringRes.tomorrow_open),
                        new ResetWaysClickListener(activity), false);
            } else {
                // Every other code gets a toast of the server message.
                Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show();
            }
        } else if (error instanceof WrappedException) {
            Toast.makeText(activity, activity.getResources().getString(StringRes.tips_net_error), Toast.LENGTH_LONG).show();
        } else if (error instanceof HttpErrorException) {
            Toast.makeText(activity,
                    activity.getResources().getString(StringRes.tips_server_response_error),
                    Toast.LENGTH_LONG).show();
        } else {
            LogUtils.error("HandlerHelper", error.getMessage());
            Toast.makeText(activity, activity.getResources().getString(StringRes.tips_sys_error), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 展示弹窗错误对话框。
     */
    public static void showAlertError(final Throwable error, final Activity activity) {
        if (error instanceof ErrorCodeException) {
            ErrorCodeException errorCodeException = (ErrorCodeException) error;
            int errorCode = errorCodeException.getCode();
            String errorMsg = errorCodeException.getErrorMessage();

            // Whatever the code, every ErrorCodeException here is shown in a confirm dialog with
            // the server message.
            ConfirmDialog confirmDialog = new ConfirmDialog(activity);
            confirmDialog.showMessage(errorMsg);
        } else if (error instanceof WrappedException) {
            Toast.makeText(activity, activity.getResources().getString(StringRes.tips_net_error), Toast.LENGTH_LONG).show();
        } else if (error instanceof HttpErrorException) {
            Toast.makeText(activity, activity.getResources().getString(StringRes.tips_server_response_error), Toast.LENGTH_LONG).show();
        } else {
            LogUtils.error("HandlerHelper", error.getMessage());
            Toast.makeText(activity, activity.getResources().getString(StringRes.tips_sys_error), Toast.LENGTH_LONG).show();
        }
    }
}
