/*
 * Receives the station-code list that SingleTicketHelper.fetchStationCodes requests while metro
 * metadata is being cached. It keeps the helper, activity, optional CacheCallback and city.
 * SaveStationCodesTask, which it queues on the helper's executor, receives these through this
 * object, and a resent request reuses them unchanged. Failures show a toast or dialog on the
 * activity, and call onCacheFailed only if a callback was given.
 */
package com.telrodex.csmetro.singleticket;

import android.app.Activity;

import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.singleticket.GetStationCodeListRs;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

/**
 * Callback for fetching station codes, the last step of caching the metadata
 */
class StationCodeCacheCallback implements GatewayClient.ResponseCallback<GetStationCodeListRs> {
    final SingleTicketHelper manager;
    final Activity activity;
    /**
     * May be null; every use checks for it first.
     */
    final SingleTicketHelper.CacheCallback callback;
    final String cityCode;

    StationCodeCacheCallback(SingleTicketHelper manager, Activity activity,
                             SingleTicketHelper.CacheCallback callback, String cityCode) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
        this.cityCode = cityCode;
    }

    @Override
    public void onStart() {
        // Network, cancel, connection and result errors end in onCacheFailed when a callback was
        // given.
        ToastUtils.showNetworkError(activity);
        if (callback != null) {
            callback.onCacheFailed();
        }
    }

    @Override
    public void onFinish() {
        // Sends the station code request again with the same arguments.
        SingleTicketHelper.fetchStationCodes(manager, activity, cityCode, callback);
    }

    @Override
    public void onCancel() {
        // The dialog appears only when the activity is a BaseActivity, which the helper checks.
        SingleTicketHelper.showChangeCardDialog(activity);
        if (callback != null) {
            callback.onCacheFailed();
        }
    }

    @Override
    public void onSuccess(GetStationCodeListRs res) {
        // Caching is not finished here; SaveStationCodesTask reports and finishes once the codes
        // are written.
        manager.executor.execute(new SaveStationCodesTask(this, res));
    }

    @Override
    public void onFailure(int code, Header[] headerArray) {
        // The status code and headers are not used; every connection failure shows the same toast.
        ToastUtils.showConnectFailed(activity);
        if (callback != null) {
            callback.onCacheFailed();
        }
    }

    @Override
    public void onError(Result result) {
        ToastUtils.showResultError(activity, result);
        if (callback != null) {
            callback.onCacheFailed();
        }
    }

    @Override
    public void onBusinessError(Result result) {
        // A business error shows the message only, and onCacheFailed is not called.
        SingleTicketHelper.showResultMessage(activity, result);
    }
}
