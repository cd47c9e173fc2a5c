/*
 * Acts on a version check for metro map data: for each of the line and station flags that equals
 * "Y", it calls the matching download on the activity when checkMode is nonzero and only logs when
 * checkMode is 0. The non-success callbacks are empty.
 */
package com.telrodex.csmetro.home;

import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.singleticket.CheckMetroMapInfoVersionRs;
import com.telrodex.framework.util.Logger;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

/**
 * 检查版本数据
 */
class VersionCheckCallback implements GatewayClient.ResponseCallback<CheckMetroMapInfoVersionRs> {
    final HomeActivity activity;
    final int checkMode;

    VersionCheckCallback(HomeActivity activity, int checkMode) {
        this.activity = activity;
        this.checkMode = checkMode;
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
    public void onSuccess(CheckMetroMapInfoVersionRs response) {
        // "Y" is matched ignoring case. A null flag throws.
        if (response.getExistsUpdateLineVersion().equalsIgnoreCase("Y")) {
            // Example: checkMode 1 with both flags "y" calls downloadLineData, then
            // downloadStationData; checkMode 0 with the same flags only writes two log lines.
            if (checkMode != 0) {
                activity.downloadLineData();
            } else {
                Logger.log("HomeActivity", "has get all line");
            }
        }
        if (response.getExistsUpdateStationVersion().equalsIgnoreCase("Y")) {
            if (checkMode != 0) {
                activity.downloadStationData();
            } else {
                Logger.log("HomeActivity", "has get all station ");
            }
        }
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
