/*
 * Receives the line code list for STBookByStationFragment. On success it hands the response to the
 * fragment's executor, and LineCodeSaveTask writes the response to the local database there. Every
 * other outcome is ignored, so the stored lines stay as they were.
 */
package com.telrodex.csmetro.singleticket;

import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.singleticket.GetLineCodeListRs;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

class LineCodeListCallback implements GatewayClient.ResponseCallback<GetLineCodeListRs> {

    /**
     * LineCodeSaveTask also reads this field to reach the fragment's activity when it writes
     * preferences.
     */
    final STBookByStationFragment fragment;

    LineCodeListCallback(STBookByStationFragment fragment) {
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
    public void onSuccess(GetLineCodeListRs response) {
        fragment.executor.execute(new LineCodeSaveTask(this, response));//保存全部线路信息
    }

    @Override
    public void onFinish() {

    }
}
