/*
 * Receives the station code list for STBookByStationFragment. On success it passes the list to
 * StationCodeSaveTask on the fragment's executor. Every other outcome is ignored, so the stored
 * stations stay unchanged.
 */
package com.telrodex.csmetro.singleticket;

import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.singleticket.GetStationCodeListRs;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

class StationCodeListCallback implements GatewayClient.ResponseCallback<GetStationCodeListRs> {

    /**
     * StationCodeSaveTask reads this field to reach the fragment's activity and its map
     * controller.
     */
    final STBookByStationFragment fragment;

    StationCodeListCallback(STBookByStationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBusinessError(Result errorResult) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFailure(int errorCode, Header[] headers) {

    }

    @Override
    public void onError(Result result) {

    }

    @Override
    public void onSuccess(GetStationCodeListRs response) {
        fragment.executor.execute(new StationCodeSaveTask(this, response));
    }

    @Override
    public void onFinish() {

    }
}
