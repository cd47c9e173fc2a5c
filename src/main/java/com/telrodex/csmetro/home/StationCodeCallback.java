/*
 * Receives the station code list from the home screen's request and, on success, hands it to
 * StationCodeSaveTask on the activity's executor so the database write stays off the main thread.
 * Every other callback is empty, so errors, failures and cancels leave the stored station codes
 * and version as they were.
 */
package com.telrodex.csmetro.home;

import com.telrodex.csmetro.gateway.GatewayClient.ResponseCallback;
import com.telrodex.csmetro.gateway.model.singleticket.GetStationCodeListRs;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

class StationCodeCallback implements ResponseCallback<GetStationCodeListRs> {
    final HomeActivity activity;

    StationCodeCallback(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(final GetStationCodeListRs rs) {
        //副线程
        activity.executor.execute(new StationCodeSaveTask(this, rs));

    }

    @Override
    public void onError(Result result) {

    }

    @Override
    public void onFailure(int statusCode, Header[] headers) {

    }

    @Override
    public void onBusinessError(Result result) {

    }

    @Override
    public void onCancel() {

    }
}
