/*
 * Receives the result of the city code list request for STSelectCityActivity and applies it to the
 * activity's shared state. On success it replaces the contents of the activity's cityList and
 * redraws cityAdapter. The other outcomes hide the loading indicator and report the problem. Most
 * handlers also call refreshComplete on the activity, which matters when the request was started
 * by a pull through CityRefreshHandler.
 */
package com.telrodex.csmetro.singleticket;

import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.singleticket.GetCityCodeListRs;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

class CityCodeListCallback implements GatewayClient.ResponseCallback<GetCityCodeListRs> {

    /**
     * The activity whose list, adapter, dialogs and loading state every handler here works on.
     */
    final STSelectCityActivity activity;

    CityCodeListCallback(STSelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBusinessError(Result errorResult) {
        activity.showResultMessage(errorResult);
        activity.refreshComplete();
    }

    @Override
    public void onStart() {
        activity.dismissLoading();
        activity.refreshComplete();
        ToastUtils.showNetworkError(activity);
    }

    @Override
    public void onCancel() {
        activity.dismissLoading();
        activity.refreshComplete();
        activity.showChangeCardDialog();
    }

    @Override
    public void onFailure(int errorCode, Header[] headers) {
        activity.dismissLoading();
        activity.refreshComplete();
        activity.handleErrorCode(errorCode);
    }

    @Override
    public void onError(Result result) {
        activity.dismissLoading();
        activity.refreshComplete();
        ToastUtils.showResultError(activity, result);
    }

    @Override
    public void onSuccess(GetCityCodeListRs response) {
        activity.dismissLoading();
        // The list is cleared first, so a refresh replaces the cities instead of appending to
        // them; a null list from the server leaves the screen empty.
        activity.cityList.clear();
        if (response.getCityCodeList() != null) {
            activity.cityList.addAll(response.getCityCodeList());
        }
        // The adapter is notified only after the list has changed, so it redraws from the new
        // contents.
        activity.cityAdapter.notifyDataSetChanged();
        activity.refreshComplete();
    }

    @Override
    public void onFinish() {
        activity.requestCityCodeList();
    }
}
