/*
 * Parses the list of supported banks into SortableItem entries appended to BankSelectActivity's
 * bankList, then tells the activity the list is loaded. Failures close the loading dialog and show
 * the shared error dialog.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.sdk.bean.SortableItem;

import org.json.JSONArray;
import org.json.JSONObject;

class BankListHandler extends BaseResponseHandler<JSONObject> {
    final BankSelectActivity activity;

    BankListHandler(BankSelectActivity activity) {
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
            // When "results" is null or absent, notifyListLoaded is never called.
            if (!response.isNull("results")) {
                JSONArray arr = response.getJSONArray("results");
                if (arr != null && arr.length() > 0) {
                    // Items are appended without clearing bankList, so a second successful
                    // response adds its banks after the first set.
                    int i = 0;
                    while (i < arr.length()) {
                        JSONObject bank = arr.getJSONObject(i);
                        // bankName, bankCode and bankPic are required. A missing one throws, the
                        // catch below ends parsing, and notifyListLoaded is skipped while bankList
                        // holds only the banks before it.
                        String bankName = bank.getString("bankName");
                        String bankCode = bank.getString("bankCode");
                        String bankPica = bank.getString("bankPic");
                        // bankPicUrl is optional and stays an empty string when the key is absent.
                        String bankPicUrl = "";
                        if (bank.has("bankPicUrl")) {
                            bankPicUrl = bank.getString("bankPicUrl");
                        }
                        SortableItem item = new SortableItem();
                        item.setBankName(bankName);
                        item.setBankPic(bankPica);
                        item.setBankCode(bankCode);
                        item.setBankPicUrl(bankPicUrl);
                        this.activity.bankList.add(item);
                        i++;
                    }
                }
                // Called even for an empty array, so the activity still finishes loading with no
                // banks.
                this.activity.notifyListLoaded();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
