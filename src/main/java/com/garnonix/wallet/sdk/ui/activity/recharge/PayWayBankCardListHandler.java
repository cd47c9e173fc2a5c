/*
 * Handles the reply to the bank card query for SelectPayWayFragment, writing straight into the
 * fragment's shared fields. A failure closes the loading dialog and shows the error. A success
 * turns each entry of results into a BankCard appended to payWayItems and takes the first item as
 * the default card with its display text. It then always starts the pay way query, even when there
 * are no cards.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.sdk.bean.BankCard;
import com.garnonix.wallet.util.FormatUtils;
import com.garnonix.wallet.util.secure.masking.MaskUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adds the user's bank cards to the fragment's pay way items, makes the first card the default,
 * then starts the pay way query.
 */
class PayWayBankCardListHandler extends BaseResponseHandler {
    final SelectPayWayFragment fragment;

    PayWayBankCardListHandler(SelectPayWayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Throwable error) {
        // No pay way query follows a failure, so the dialog is closed here.
        fragment.loadingDialog.closeDialog();
        ErrorDialogHelper.showError(error, fragment.activity);
    }

    @Override
    public void onSuccess(Object response) {
        // A response that is not a JSONObject throws ClassCastException here.
        onSuccess((JSONObject) response);
    }

    @Override
    public void onSuccess(JSONObject response) {

        // This method never dismisses the loading dialog. PayWayListHandler dismisses it once the
        // pay way query replies.
        if (!response.isNull("results")) {
            // This runs only when results is present and not JSON null. optJSONArray gives null if
            // results is not an array, and an empty array adds no cards and leaves the default
            // fields unchanged.
            JSONArray array = response.optJSONArray("results");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    // optString returns an empty string for a missing key, so a card can carry
                    // empty fields but not null ones.
                    String id = obj.optString("id");
                    String bankCode = obj.optString("bankCode");
                    String bankName = obj.optString("bankName");
                    String bankAccountNo = obj.optString("bankAccountNo");
                    // Only the last four digits are derived for display. The full number is still
                    // stored in bankAccountNo.
                    String lastFourDigitsOfBankAccountNo = MaskUtils.lastFourDigits(bankAccountNo);
                    BankCard item = new BankCard();
                    item.setBankName(bankName);
                    item.setBankCode(bankCode);
                    item.setId(id);
                    item.setBankAccountNo(bankAccountNo);
                    item.setMaskedAccountNo(lastFourDigitsOfBankAccountNo);
                    // Cards are appended, so index 0 below is a card from this reply only if
                    // payWayItems was empty beforehand.
                    fragment.payWayItems.add(item);
                }
                if (fragment.payWayItems != null && fragment.payWayItems.size() > 0) {
                    // The first item supplies bankName, bankCardNo and bankId.
                    fragment.bankName = fragment.payWayItems.get(0).getBankName();
                    fragment.bankCardNo = fragment.payWayItems.get(0).getBankAccountNo();
                    fragment.bankId = fragment.payWayItems.get(0).getId();
                    // bankPayText, when set, is formatted with the bank name and then the last
                    // four digits. For example, "%s (%s)" with "Bank" and "1234" gives "Bank
                    // (1234)". Without it, only the masked last-four text is used.
                    if (FormatUtils.isValidString(fragment.bankPayText)) {
                        fragment.extraText = String.format(fragment.bankPayText, fragment.bankName == null ? "" : fragment.bankName, MaskUtils.lastFourDigits(fragment.bankCardNo));
                    } else {
                        fragment.extraText = MaskUtils.lastFourDigitsText(fragment.bankCardNo);
                    }
                }
            }
        }
        /**
         * 银行卡列表查询成功后，发起支付方式查询
         */
        fragment.submitPayWayQuery();
    }
}
