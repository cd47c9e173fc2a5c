/*
 * Handles the response to the travel guide info request for one category. On success it replaces
 * the activity's levelOneInfos with the returned list, clears sortedItems and hands the row
 * building to GuideInfoBuildTask on the activity's executor. On error or failure it ends the
 * pull-to-refresh and shows a toast. The categoryCode is kept so that onFinish can call loadDetail
 * with it.
 */
package com.telrodex.csmetro.home;

import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient.ResponseCallback;
import com.telrodex.csmetro.gateway.model.travel.GetTravelGuidInfoListRs;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

class GuideInfoCallback implements ResponseCallback<GetTravelGuidInfoListRs> {

    final TravelGuideDetailActivity activity;
    final String categoryCode;

    GuideInfoCallback(TravelGuideDetailActivity activity, String categoryCodee) {
        this.activity = activity;
        this.categoryCode = categoryCodee;
    }

    @Override
    public void onStart() {
        ToastUtils.showNetworkError(activity.getApplicationContext());
    }

    @Override
    public void onFinish() {
        activity.loadDetail(this.categoryCode);

    }

    @Override
    public void onSuccess(final GetTravelGuidInfoListRs rs) {
        activity.levelOneInfos.clear();
        // sortedItems is cleared here, before the background task starts appending, so rows from
        // an earlier response are not kept.
        activity.sortedItems.clear();
        if (rs.getLevelOneInfoList() != null) {
            activity.levelOneInfos.addAll(rs.getLevelOneInfoList());
        }
        //副线程
        activity.executor.execute(new GuideInfoBuildTask(this, rs));
        activity.refreshLayout.refreshComplete();
    }

    @Override
    public void onError(Result result) {
        activity.refreshLayout.refreshComplete();
        ToastUtils.showResultError(activity.getApplicationContext(), result);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers) {
        activity.refreshLayout.refreshComplete();
        ToastUtils.showConnectFailed(activity.getApplicationContext());
    }

    @Override
    public void onBusinessError(Result result) {

    }

    @Override
    public void onCancel() {

    }
}
