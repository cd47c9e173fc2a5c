/*
 * Decides which card flow PayConfirmActivity follows after a holdings query, and calls goBindCard
 * or goNotBindCard once per successful reply. The choice compares the amount held in one product
 * against the payment amount and falls back to the activity's bindStatus. Failures only show the
 * error dialog.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge;

import org.json.JSONArray;
import org.json.JSONObject;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;

class HoldingMoneyHandler extends BaseResponseHandler {
    final PayConfirmActivity payConfirmActivity;

    HoldingMoneyHandler(PayConfirmActivity payConfirmActivity) {
        this.payConfirmActivity = payConfirmActivity;
    }

    @Override
    public void onFailure(Throwable error) {
        ErrorDialogHelper.showError(error, this.payConfirmActivity.activity);
    }

    @Override
    public void onSuccess(JSONObject result) {
        JSONArray personalDiskAccountList = result.optJSONArray("results");
        // The first matching entry decides. With no list, an empty one or no match, the bind
        // status decides.
        boolean decided = false;
        if (personalDiskAccountList != null) {
            for (int k = 0; k < personalDiskAccountList.length() && !decided; k++) {
                JSONObject jsonObject = personalDiskAccountList.optJSONObject(k);
                // only accounts of product 000371 are checked
                if (jsonObject != null && "000371".equals(jsonObject.optString("proCode"))) {
                    decided = true;
                    // A missing holdingMoney counts as "0".
                    String holdingMoney = jsonObject.optString("holdingMoney", "0");
                    // Enough holdings lead to goBindCard whatever bindStatus is; for example,
                    // holdingMoney "50.00" against amount "30" gives 50 >= 30. Below the amount,
                    // only bindStatus "1" still leads to goBindCard.
                    if (Double.valueOf(holdingMoney).doubleValue() >= Double.valueOf(this.payConfirmActivity.amount).doubleValue()) {
                        this.payConfirmActivity.goBindCard();
                    } else if ("1".equals(this.payConfirmActivity.bindStatus)) {
                        this.payConfirmActivity.goBindCard();
                    } else {
                        this.payConfirmActivity.goNotBindCard();
                    }
                }
            }
        }
        if (!decided) {
            // Only bindStatus "2" or "0" leads to goNotBindCard here; any other value, null
            // included, goes to goBindCard.
            if (!"2".equals(this.payConfirmActivity.bindStatus) && !"0".equals(this.payConfirmActivity.bindStatus)) {
                this.payConfirmActivity.goBindCard();
            } else {
                this.payConfirmActivity.goNotBindCard();
            }
        }
    }

    @Override
    public void onSuccess(Object obj) {
        onSuccess((JSONObject) obj);
    }
}
