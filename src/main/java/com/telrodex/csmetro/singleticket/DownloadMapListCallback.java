/*
 * Receives the metro map list response for DownloadMapTilesActivity. Every method first dismisses
 * the loading indicator and then hands the outcome to the activity: the list goes to
 * handleMapList, HTTP failure codes to handleErrorCode and business errors to showResultMessage,
 * while result errors become a toast.
 */
package com.telrodex.csmetro.singleticket;

import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.singleticket.GetMetroMapListRs;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

class DownloadMapListCallback implements GatewayClient.ResponseCallback<GetMetroMapListRs> {
    final DownloadMapTilesActivity activity;

    DownloadMapListCallback(DownloadMapTilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.dismissLoading();
        ToastUtils.showNetworkError(activity.getApplicationContext());
    }

    @Override
    public void onFinish() {
        activity.dismissLoading();
        activity.onRequestFinished();
    }

    @Override
    public void onCancel() {
        activity.dismissLoading();
        activity.showChangeCardDialog();
    }

    @Override
    public void onSuccess(GetMetroMapListRs res) {
        activity.dismissLoading();
        // handleMapList is static and takes the activity explicitly, together with the whole
        // response.
        DownloadMapTilesActivity.handleMapList(activity, res);
    }

    @Override
    public void onFailure(int code, Header[] headerArray) {
        activity.dismissLoading();
        // Only the status code is passed on; the response headers are not used.
        activity.handleErrorCode(code);
    }

    @Override
    public void onError(Result result) {
        activity.dismissLoading();
        ToastUtils.showResultError(activity.getApplicationContext(), result);
    }

    @Override
    public void onBusinessError(Result result) {
        activity.dismissLoading();
        activity.showResultMessage(result);
    }
}
