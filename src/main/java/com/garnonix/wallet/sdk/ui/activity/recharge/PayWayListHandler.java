/*
 * Builds the list of payment ways shown by SelectPayWayFragment from the server response. Each
 * results entry becomes a PayWayItem, and only items whose isShow is "1" are kept. The list is
 * wrapped in a new PayWayAdapter set on the fragment, and the host activity's loading indicator is
 * dismissed according to its type. Failure closes the loading dialog and shows the error.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge;

import android.support.v4.app.FragmentActivity;

import com.garnonix.wallet.AppResources;
import com.garnonix.wallet.adapter.PayWayAdapter;
import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.sdk.bean.PayWayItem;
import com.garnonix.wallet.sdk.ui.activity.recharge.payconfirm.PCGarnoNixNotBindCardActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PayWayListHandler extends BaseResponseHandler {
    final SelectPayWayFragment fragment;

    PayWayListHandler(SelectPayWayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Throwable error) {
        fragment.loadingDialog.closeDialog();
        ErrorDialogHelper.showError(error, fragment.activity);

    }

    @Override
    public void onSuccess(Object response) {
        onSuccess((JSONObject) response);
    }

    @Override
    public void onSuccess(JSONObject json) {
        fragment.loadingDialog.closeDialog();
        // A fresh list is created for every response, so earlier items are discarded rather than
        // merged.
        fragment.payWays = new ArrayList<>();
        try {
            // getJSONArray throws JSONException when results is missing or not an array. The catch
            // then leaves payWays holding only the items added before the throw, possibly none,
            // and the adapter is still built from it.
            JSONArray array = json.getJSONArray("results");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = (JSONObject) array.get(i);
                PayWayItem item = new PayWayItem();
                item.setWayName(obj.optString("wayName"));
                item.setContent(obj.optString("content"));
                item.setLogoUrl(obj.optString("logoUrl"));
                item.setWayCode(obj.optString("wayCode"));
                item.setWayOrder(obj.optString("wayOrder"));
                item.setIsShow(obj.optString("isShow"));
                // For way code "1037", payWayType "1" shows the default card text prepared by
                // PayWayBankCardListHandler, and "2" shows a prompt to bind a card. Other types leave
                // the extra text unset.
                if ("1037".equals(item.getWayCode()) && "1".equals(fragment.payWayType)) {
                    item.setExtraText(fragment.extraText);
                } else if ("1037".equals(item.getWayCode()) && "2".equals(fragment.payWayType)) {
                    item.setExtraText(fragment.activity.getString(AppResources.StringRes.please_to_bind_card));
                }
                // isShow must equal "1" exactly; "0", empty text or a missing value keeps the item
                // out of the list.
                if ("1".equals(item.getIsShow()))
                    fragment.payWays.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Rebuilt and set even after a parse error, so the list view always reflects payWays,
        // whether full, partial or empty.
        fragment.payWayInfo = new PayWayAdapter(fragment.activity, fragment.payWays, AppResources.LayoutRes.pay_way_select_item);
        fragment.setListAdapter(fragment.payWayInfo);

        FragmentActivity activity = fragment.getActivity();
        // Only PayWaySelectActivity and PCGarnoNixNotBindCardActivity hosts have their loading
        // indicator hidden here. Any other host is skipped by the instanceof checks, and so is a
        // null result from getActivity.
        if (activity instanceof PayWaySelectActivity) {
            ((PayWaySelectActivity) activity).dismissLoading();
        } else if (activity instanceof PCGarnoNixNotBindCardActivity) {
            ((PCGarnoNixNotBindCardActivity) activity).hideLoading();
        }
        fragment.payWayInfo.notifyDataSetChanged();
    }
}
