/*
 * Routes the user after the bank card check. The response's results object supplies three flags
 * and several old-binding strings; a missing or null entry leaves a flag false or a string empty.
 * When the card is not yet bound, the entered card, holder and agreement data from
 * MyPayAddBankActivity go to PhoneCheckActivity. When it is bound, FindAuthInfoActivity opens with
 * a type chosen from oldBindFlag and the flags. A failure closes the loading dialog and shows an
 * error.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import android.content.Intent;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.util.LogUtils;

import org.json.JSONObject;

/**
 * Processes the response for the bank card check.
 *
 */
class BankInfoCheckHandler extends BaseResponseHandler {
    final MyPayAddBankActivity activity;

    BankInfoCheckHandler(MyPayAddBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable e) {
        activity.loadingDialog.closeDialog();
        ErrorDialogHelper.showError(e, activity.context2);
    }

    @Override
    public void onSuccess(Object jsonObjectObject) {
        onSuccess((JSONObject)jsonObjectObject);
    }

    @Override
    public void onSuccess(final JSONObject response) {
        // The loading dialog is closed first, so it is not left open behind whichever screen
        // starts next.
        activity.loadingDialog.closeDialog();
        // These defaults apply when results or a field is absent; with isExist left false, the
        // flow takes the phone check branch.
        boolean isExist = false;
        boolean isBankName = false;
        boolean isBankNo = false;

        String oldAccountName="";
        String oldUserId = "";
        String oldBankNo = "";
        String oldBankName = "";
        String oldBindFlag = "";
        // isNull is true both for a missing key and for JSON null, so an absent results object
        // skips all parsing and the defaults stand.
        if (!response.isNull("results")){
            JSONObject json_results = response.optJSONObject("results");
            // A missing flag is only logged; its value stays false and the check carries on.
            if (json_results.isNull("isExist")) {
                LogUtils.error(MyPayAddBankActivity.TAG, "The 'isExist' is not found in results");
            } else {
                isExist = json_results.optBoolean("isExist");
            }

            if (json_results.isNull("isBankName")) {
                LogUtils.error(MyPayAddBankActivity.TAG, "The 'isBankName' is not found in results");
            } else {
                isBankName = json_results.optBoolean("isBankName");
            }

            if (json_results.isNull("isBankNo")) {
                LogUtils.error(MyPayAddBankActivity.TAG, "The 'isBankNo' is not found in results");
            } else {
                isBankNo = json_results.optBoolean("isBankNo");
            }

            // Testing isNull first turns a JSON null into an empty string, which keeps the equals
            // call on oldBindFlag below working on a real value.
            if (json_results.isNull("oldAccountName")) {
                oldAccountName = "";
            } else {
                oldAccountName = json_results.optString("oldAccountName");
            }

            if (json_results.isNull("oldUserId")) {
                oldUserId = "";
            } else {
                oldUserId = json_results.optString("oldUserId");
            }

            if (json_results.isNull("oldBankNo")) {
                oldBankNo = "";
            } else {
                oldBankNo = json_results.optString("oldBankNo");
            }

            if (json_results.isNull("oldBankName")) {
                oldBankName = "";
            } else {
                oldBankName = json_results.optString("oldBankName");
            }

            if (json_results.isNull("oldBindFlag")) {
                oldBindFlag = "";
            } else {
                oldBindFlag = json_results.optString("oldBindFlag");
            }
        }
        if (!isExist) {
            // The card has not been bound yet: go on to the phone check.
            Intent intent = new Intent();
            // The what extra carries payStatus and the type extra carries payWay; the certificate
            // type is the constant "1" in this branch.
            intent.putExtra("what", activity.payStatus);
            intent.putExtra("phone", activity.phone);
            intent.putExtra("bankCode", activity.bankCode);
            intent.putExtra("bankName", activity.bankName);
            intent.putExtra("bankAccountNo", activity.cardNumber);
            intent.putExtra("bankAccountName", activity.username);
            intent.putExtra("certificateNo", activity.cardId);
            intent.putExtra("certificateType", "1");
            intent.putExtra("agreementId", activity.extraInfo);
            intent.putExtra("agreementSign", activity.tempText2);
            intent.putExtra("type", activity.payWay);
            intent.putExtra("params", activity.params);
            intent.putExtra("amount", activity.amount);
            intent.setClass(activity.context2, PhoneCheckActivity.class);
            activity.startActivity(intent);

        } else {
            // oldBindFlag is tested before the match flags, so "2" wins. Example: isExist true,
            // flag "2", isBankName true and isBankNo true opens account_unbind, not all_match.
            if (oldBindFlag.equals("2")) {

                // oldAccountName is sent as oldMobile, and oldCertId and oldRealName come from the
                // entered form in every bound-card branch.
                Intent intent = new Intent(activity.context2, FindAuthInfoActivity.class);
                intent.putExtra("type", "account_unbind");
                intent.putExtra("oldMobile", oldAccountName);
                intent.putExtra("oldUserId", oldUserId);
                // In this branch the old card extras describe the card just entered, and the new
                // card extras are blank.
                intent.putExtra("oldCertId", activity.cardId);
                intent.putExtra("oldRealName", activity.username);
                intent.putExtra("oldBankNo", activity.cardNumber);
                intent.putExtra("oldBankName", activity.bankName);
                intent.putExtra("oldBindFlag", oldBindFlag);
                intent.putExtra("newBankMobile", activity.phone);
                intent.putExtra("newBankNo", "");
                intent.putExtra("newBankName", "");
                intent.putExtra("newBankCode", "");
                activity.startActivity(intent);
            } else if (isBankName && isBankNo) {

                // When both name and number match, the extras have the same shape as in
                // account_unbind and differ only in the type value.
                Intent intent = new Intent(activity.context2, FindAuthInfoActivity.class);
                intent.putExtra("type", "all_match");
                intent.putExtra("oldMobile", oldAccountName);
                intent.putExtra("oldUserId", oldUserId);
                intent.putExtra("oldCertId", activity.cardId);
                intent.putExtra("oldRealName", activity.username);
                intent.putExtra("oldBankNo", activity.cardNumber);
                intent.putExtra("oldBankName", activity.bankName);
                intent.putExtra("oldBindFlag", oldBindFlag);
                intent.putExtra("newBankMobile", activity.phone);
                intent.putExtra("newBankNo", "");
                intent.putExtra("newBankName", "");
                intent.putExtra("newBankCode", "");
                activity.startActivity(intent);

            } else if (isBankName && !isBankNo) {

                // When the name matches but the number does not, the old card details come from
                // the server response and the entered card is passed as the new card.
                Intent intent = new Intent(activity.context2, FindAuthInfoActivity.class);
                intent.putExtra("type", "card_not_found");
                intent.putExtra("oldMobile", oldAccountName);
                intent.putExtra("oldUserId", oldUserId);
                intent.putExtra("oldCertId", activity.cardId);
                intent.putExtra("oldRealName", activity.username);
                intent.putExtra("oldBankNo", oldBankNo);
                intent.putExtra("oldBankName", oldBankName);
                intent.putExtra("oldBindFlag", oldBindFlag);
                intent.putExtra("newBankMobile", activity.phone);
                intent.putExtra("newBankNo", activity.cardNumber);
                intent.putExtra("newBankName", activity.bankName);
                intent.putExtra("newBankCode", activity.bankCode);

                activity.startActivity(intent);
            }
        }
    }

}
