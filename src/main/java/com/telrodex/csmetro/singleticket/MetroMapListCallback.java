/*
 * First step of caching a city's single-ticket metadata for SingleTicketHelper. On success it
 * hands the whole map list to the helper's executor to be saved and scans the list for the
 * requested city. A match continues the chain with fetchLineCodes, while no match or no list
 * finishes caching at once. Each error path shows a toast or message and then reports
 * onCacheFailed to the callback, if one was given.
 */
package com.telrodex.csmetro.singleticket;

import android.app.Activity;

import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.singleticket.GetMetroMapListRs;
import com.telrodex.csmetro.gateway.model.singleticket.MetroMap;
import com.telrodex.framework.http.model.Result;

import java.util.List;

import org.apache.http.Header;

/**
 * Callback for fetching metro maps, when it success, fetch line codes
 */
class MetroMapListCallback implements GatewayClient.ResponseCallback<GetMetroMapListRs> {
    final SingleTicketHelper manager;
    final Activity activity;
    final SingleTicketHelper.CacheCallback callback;
    /**
     * The requested city, compared case-insensitively with each map's city code.
     */
    final String cityCode;

    MetroMapListCallback(SingleTicketHelper manager, Activity activity,
                         SingleTicketHelper.CacheCallback callback, String cityCode) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
        this.cityCode = cityCode;
    }

    @Override
    public void onStart() {
        ToastUtils.showNetworkError(activity);
        if (callback != null) {
            callback.onCacheFailed();
        }
    }

    @Override
    public void onFinish() {
        SingleTicketHelper.fetchMetroMapList(manager, cityCode, activity, callback);
    }

    @Override
    public void onCancel() {
        SingleTicketHelper.showChangeCardDialog(activity);
        if (callback != null) {
            callback.onCacheFailed();
        }
    }

    @Override
    public void onSuccess(GetMetroMapListRs res) {
        List<MetroMap> mapList = res.getMetroMapList();
        // The flag is reset before the scan so that a result from an earlier request cannot carry
        // over.
        manager.cityFound = false;
        if (mapList != null) {
            // The save is handed to the executor, and the scan below does not wait for it to
            // finish.
            manager.executor.execute(new SaveMetroMapsTask(this, mapList));
            for (MetroMap map : mapList) {
                // For example, cityCode "abc" matches a map with code "ABC"; because of the break,
                // only the first match starts fetchLineCodes.
                if (map.getCityCode().equalsIgnoreCase(cityCode)) {
                    manager.cityFound = true;
                    SingleTicketHelper.fetchLineCodes(manager, cityCode, activity, callback);
                    break;
                }
            }
        }
        // A null map list also reaches this check.
        if (!manager.cityFound) {
            // The city has no metro map, so finish without fetching line and station codes
            SingleTicketHelper.finishCaching(manager, activity, callback);
        }
    }

    @Override
    public void onFailure(int code, Header[] headerArray) {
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
        SingleTicketHelper.showResultMessage(activity, result);
        if (callback != null) {
            callback.onCacheFailed();
        }
    }
}
