/*
 * Handles the answer to one city's line code request for SingleTicketHelper. On success, saving
 * the codes is queued on the helper's executor and the station code request follows, so line and
 * station caching run as one chain. Each failure path shows its own message and, when a
 * CacheCallback was given, ends the chain with onCacheFailed. A finished request is sent again
 * through fetchLineCodes with the same arguments.
 */
package com.telrodex.csmetro.singleticket;

import android.app.Activity;

import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.singleticket.GetLineCodeListRs;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

/**
 * Callback for fetching line codes, when it success, fetch station codes
 */
class LineCodeCacheCallback implements GatewayClient.ResponseCallback<GetLineCodeListRs> {
    final SingleTicketHelper manager;
    final Activity activity;
    /**
     * May be null. Every path that reports failure checks it before use.
     */
    final SingleTicketHelper.CacheCallback callback;
    /**
     * Carried into the repeated request and the station request, so both stay on the same city.
     */
    final String cityCode;

    LineCodeCacheCallback(SingleTicketHelper manager, Activity activity,
                          SingleTicketHelper.CacheCallback callback, String cityCode) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
        this.cityCode = cityCode;
    }

    @Override
    public void onStart() {
        // Network, cancel, connection and result errors all end in onCacheFailed when a callback
        // was given.
        ToastUtils.showNetworkError(activity);
        if (callback != null) {
            callback.onCacheFailed();
        }
    }

    @Override
    public void onFinish() {
        // Sends the line code request again for the same city and callback.
        SingleTicketHelper.fetchLineCodes(manager, cityCode, activity, callback);
    }

    @Override
    public void onCancel() {
        // A cancel shows the change-card dialog before reporting failure.
        SingleTicketHelper.showChangeCardDialog(activity);
        if (callback != null) {
            callback.onCacheFailed();
        }
    }

    @Override
    public void onSuccess(GetLineCodeListRs res) {
        // The save is queued and station codes are requested right away, without waiting for the
        // save to finish.
        manager.executor.execute(new SaveLineCodesTask(this, res));
        // The same optional callback is passed on, so the station step reports the final outcome.
        SingleTicketHelper.fetchStationCodes(manager, activity, cityCode, callback);
    }

    @Override
    public void onFailure(int code, Header[] headerArray) {
        // The status code and headers are not used; every connection failure gets the same
        // message.
        ToastUtils.showConnectFailed(activity);
        if (callback != null) {
            callback.onCacheFailed();
        }
    }

    @Override
    public void onError(Result result) {
        // The message shown comes from the result itself.
        ToastUtils.showResultError(activity, result);
        if (callback != null) {
            callback.onCacheFailed();
        }
    }

    @Override
    public void onBusinessError(Result result) {
        // Unlike the other failure paths, a business error shows the message without calling
        // onCacheFailed.
        SingleTicketHelper.showResultMessage(activity, result);
    }

}
