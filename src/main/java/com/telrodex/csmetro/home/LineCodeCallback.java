/*
 * Handles the line code list response; only success does anything, handing the response to
 * LineCodeSaveTask on the activity's executor so the database writes run there rather than in the
 * callback. Every other callback, including failure and error, is empty, so a failed request
 * changes nothing.
 */
package com.telrodex.csmetro.home;

import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.singleticket.GetLineCodeListRs;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

/**
 * 新字母简称回调
 */
class LineCodeCallback implements GatewayClient.ResponseCallback<GetLineCodeListRs> {
    final HomeActivity activity;

    LineCodeCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Result result) {

    }

    @Override
    public void onFailure(int statusCode, Header[] headers) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(GetLineCodeListRs response) {
        //添加获取到的字母简称数据到数据库
        activity.executor.execute(new LineCodeSaveTask(this, response));
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onBusinessError(Result result) {

    }

    @Override
    public void onCancel() {

    }
}
