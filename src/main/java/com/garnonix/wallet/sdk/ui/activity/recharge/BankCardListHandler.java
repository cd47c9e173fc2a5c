/*
 * Turns a bank-card list response into BankCardInfo entries on the WalletRedeemActivity and
 * preselects a card. Failure and success both close the activity's loading dialog first. On
 * success the handler fills itemList, then copies the first entry's name, account number and id
 * into the activity fields the redeem screen reads, and shows the name in bankNameView.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge;

import org.json.JSONArray;
import org.json.JSONObject;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.sdk.bean.BankCardInfo;
import com.garnonix.wallet.util.secure.masking.MaskUtils;

class BankCardListHandler extends BaseResponseHandler {
    final WalletRedeemActivity activity;

    BankCardListHandler(WalletRedeemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error) {
        this.activity.loadingDialog.closeDialog();
        ErrorDialogHelper.showError(error, this.activity.activity);
    }

    @Override
    public void onSuccess(JSONObject result) {
        this.activity.loadingDialog.closeDialog();
        // A missing or null "results" key, or an empty array, leaves itemList and the current
        // selection untouched.
        if (!result.isNull("results")) {
            JSONArray resourceArray = result.optJSONArray("results");
            if (resourceArray != null && resourceArray.length() > 0) {
                for (int i = 0; i < resourceArray.length(); i++) {
                    JSONObject jsonObject = resourceArray.optJSONObject(i);
                    // optString yields an empty string for a missing key, so each card field is
                    // non-null.
                    String id = jsonObject.optString("id");
                    String bankCode = jsonObject.optString("bankCode");
                    String bankName = jsonObject.optString("bankName");
                    String bankAccountNo = jsonObject.optString("bankAccountNo");
                    String bankPic = jsonObject.optString("bankPic");
                    // The card keeps both the full number and its lastFourDigits form.
                    String maskBankAccountNo = MaskUtils.lastFourDigits(bankAccountNo);
                    BankCardInfo bankCardInfo = new BankCardInfo();
                    bankCardInfo.setBankName(bankName);
                    bankCardInfo.setBankCode(bankCode);
                    bankCardInfo.setId(id);
                    bankCardInfo.setBankAccountNo(bankAccountNo);
                    bankCardInfo.setBankPic(bankPic);
                    bankCardInfo.setMaskedAccountNo(maskBankAccountNo);
                    // Cards are appended in response order, and itemList is not cleared
                    // beforehand.
                    this.activity.itemList.add(bankCardInfo);
                }
                // the first card is selected by default
                if (this.activity.itemList != null && this.activity.itemList.size() > 0) {
                    // The selection reads whatever entry sits at index 0 of itemList.
                    this.activity.bankName = ((BankCardInfo) this.activity.itemList.get(0)).getBankName();
                    this.activity.bankAccountNo = ((BankCardInfo) this.activity.itemList.get(0)).getBankAccountNo();
                    this.activity.bankId = ((BankCardInfo) this.activity.itemList.get(0)).getId();
                    this.activity.bankNameView.setText(this.activity.bankName);
                }
            }
        }
    }

    @Override
    public void onSuccess(Object obj) {
        onSuccess((JSONObject) obj);
    }
}
