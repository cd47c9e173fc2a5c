/*
 * Turns the server's list of bound bank cards into BankCard beans for MyPayActivity's list. On
 * success it replaces the contents of the activity's bankCards, records each card id in
 * preferences under the user id and refreshes the adapter. An empty array hides the list instead.
 * Failures close the loading dialog and show the shared error dialog.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import android.view.View;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.sdk.bean.BankCard;
import com.garnonix.wallet.util.AppPreferences;
import com.garnonix.wallet.util.secure.masking.MaskUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class BankCardListHandler extends BaseResponseHandler<JSONObject> {
    final MyPayActivity activity;

    BankCardListHandler(MyPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error) {
        this.activity.loadingDialog.closeDialog();
        ErrorDialogHelper.showError(error, this.activity.activity);
    }

    @Override
    public void onSuccess(JSONObject response) {
        this.activity.loadingDialog.closeDialog();
        try {
            // A null or absent "results" leaves the list, its visibility and bankCards exactly as
            // they were.
            if (!response.isNull("results")) {
                JSONArray arr = response.getJSONArray("results");
                if (arr != null && arr.length() > 0) {
                    this.activity.listView.setVisibility(View.VISIBLE);
                    // Clearing happens only when the array has entries; with an empty array the
                    // old cards stay in bankCards while the list is hidden.
                    this.activity.bankCards.clear();
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject bank = arr.getJSONObject(i);
                        // getString throws if any of these keys is missing. The catch below then
                        // ends the loop, leaving bankCards partly filled and the adapter not
                        // notified.
                        String id = bank.getString("id");
                        String bankCode = bank.getString("bankCode");
                        String bankName = bank.getString("bankName");
                        String bankAccountNo = bank.getString("bankAccountNo");
                        String bankPica = bank.getString("bankPic");
                        String bankPicUrl = bank.getString("bankPicUrl");
                        // The bean keeps both the full account number and the masked last-four
                        // form produced here.
                        String subStrAccount = MaskUtils.lastFourDigits(bankAccountNo);
                        AppPreferences.saveBankCardId(this.activity.context, id, this.activity.userId);
                        BankCard b = new BankCard();
                        b.setBankName(bankName);
                        b.setBankCode(bankCode);
                        b.setId(id);
                        b.setBankAccountNo(bankAccountNo);
                        b.setBankPic(bankPica);
                        b.setMaskedAccountNo(subStrAccount);
                        b.setBankPicUrl(bankPicUrl);
                        this.activity.bankCards.add(b);
                    }
                    this.activity.adapter.notifyDataSetChanged();
                } else {
                    this.activity.listView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
