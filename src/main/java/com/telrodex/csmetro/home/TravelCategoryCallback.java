/*
 * Handles the travel guide category request for TravelGuideActivity. On success it replaces the
 * activity's categories with the returned list and notifies the adapter; CategoryItemClickListener
 * relies on that list when it indexes categories by position. Error and failure each show their
 * own toast, while business errors and cancels do nothing.
 */
package com.telrodex.csmetro.home;

import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient.ResponseCallback;
import com.telrodex.csmetro.gateway.model.travel.GetTravelGuidCategoryListRs;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

class TravelCategoryCallback implements ResponseCallback<GetTravelGuidCategoryListRs> {

    final TravelGuideActivity activity;

    TravelCategoryCallback(TravelGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        ToastUtils.showNetworkError(activity.getApplicationContext());
    }

    @Override
    public void onFinish() {
        activity.loadCategories();

    }

    @Override
    public void onSuccess(GetTravelGuidCategoryListRs rs) {
        // Clearing before addAll replaces the whole list, so repeated responses do not stack
        // duplicates.
        activity.categories.clear();
        activity.categories.addAll(rs.getCategoryList());
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Result result) {
        ToastUtils.showResultError(activity.getApplicationContext(), result);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers) {
        ToastUtils.showConnectFailed(activity.getApplicationContext());
    }

    @Override
    public void onBusinessError(Result result) {

    }

    @Override
    public void onCancel() {

    }
}
