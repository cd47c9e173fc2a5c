/*
 * Fills WalletBuyActivity's bank card list from the server response and preselects a card. Each
 * results entry becomes a BankCard carrying the id, code, name, full account number, logo and a
 * masked number from MaskUtils.lastFourDigits, and is appended to activity.itemList. The first
 * element of itemList then supplies bankName, bankAccountNo and bankId, and its name is shown in
 * bankNameView. Failures close the loading dialog and show the error.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.sdk.bean.BankCard;
import com.garnonix.wallet.util.secure.masking.MaskUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class BankListHandler extends BaseResponseHandler {
    final WalletBuyActivity activity;

    BankListHandler(WalletBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error) {
        activity.loadingDialog.closeDialog();
        ErrorDialogHelper.showError(error, activity.activity);
    }

    @Override
    public void onSuccess(Object response) {
        onSuccess((JSONObject) response);
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.loadingDialog.closeDialog();

        // isNull is true both when "results" is absent and when it is JSON null, so in either case
        // the list and the current selection are left untouched.
        if (!response.isNull("results")) {
            JSONArray array = response.optJSONArray("results");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    String id = obj.optString("id");
                    String bankCode = obj.optString("bankCode");
                    String bankName = obj.optString("bankName");
                    String bankAccountNo = obj.optString("bankAccountNo");
                    String bankLogo = obj.optString("bankPic");
                    String lastFourDigitsOfBankAccountNo = MaskUtils.lastFourDigits(bankAccountNo);

                    BankCard item = new BankCard();
                    item.setBankName(bankName);
                    item.setBankCode(bankCode);
                    item.setId(id);
                    item.setBankAccountNo(bankAccountNo);
                    item.setBankPic(bankLogo);
                    item.setMaskedAccountNo(lastFourDigitsOfBankAccountNo);
                    // Cards are appended, not replaced, so itemList keeps whatever it held before
                    // this response; a second response adds its cards after the earlier ones.
                    activity.itemList.add(item);
                }
                // Because items are appended, the default selection is the earliest card in
                // itemList, not necessarily the first card of this response.
                if (activity.itemList != null && activity.itemList.size() > 0) {
                    activity.bankName = activity.itemList.get(0).getBankName();
                    activity.bankAccountNo = activity.itemList.get(0).getBankAccountNo();
                    activity.bankId = activity.itemList.get(0).getId();
                    activity.bankNameView.setText(activity.bankName);
                }

            }
        }
    }
}
