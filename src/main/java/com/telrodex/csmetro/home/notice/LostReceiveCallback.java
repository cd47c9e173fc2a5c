/*
 * Applies the gateway response for the lost-and-found list to LostReceiveActivity. The type field
 * selects the kind of request: 2 appends a page, and any other value replaces the list, with 1
 * also stopping the list view's refresh. The success, business-error, error and failure handlers
 * all call onRequestFinished with that type first. On success the handler merges items into
 * lostNotices, reads the paging info, and then notifies the adapter and updates the empty view.
 * The activity's pageNo is left at the next page to ask for, so load-more relies on this callback
 * having run for the previous page.
 */
package com.telrodex.csmetro.home.notice;

import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.notice.GetUnReceiveLostListRs;
import com.telrodex.framework.util.Logger;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

class LostReceiveCallback implements GatewayClient.ResponseCallback<GetUnReceiveLostListRs> {
    final LostReceiveActivity activity;
    /**
     * Request kind passed by the caller; it is compared with the literals 1 and 2 below.
     */
    final int type;

    LostReceiveCallback(LostReceiveActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onStart() {
        activity.onRequestFinished(type);
        ToastUtils.showNetworkError(activity);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSuccess(GetUnReceiveLostListRs rs){
        Logger.log("LostReceiveActivity", "获取失物招领列表 " + rs.toString());
        activity.onRequestFinished(type);
        // For load-more, a null list is taken as the end of the data, so pull-to-load is switched
        // off instead of appending.
        if (type == 2) {
            if (rs.getlostFoundNoticeList() != null) {
                activity.lostNotices.addAll(rs.getlostFoundNoticeList());
            }else{
                activity.listView.setPullLoadEnable(false);
            }
        } else {
            if (type == 1) {
                activity.listView.stopRefresh();
            }
            // Replaces the list even when pageInfo is missing. Both branches skip a null list.
            activity.lostNotices.clear();
            if (rs.getlostFoundNoticeList() != null) {
                activity.lostNotices.addAll(rs.getlostFoundNoticeList());
            }
        }
        // With totalPage 3 and pageNumber 1, load-more is enabled and pageNo becomes 2, the page
        // the next load-more requests. At pageNumber 3 the view shows no more data. A total of 0
        // or 1 disables load-more outright. A null pageInfo leaves totalCount and pageNo as they
        // were.
        if (rs.getPageInfo() != null) {
            activity.totalCount = rs.getPageInfo().getTotalPage();
            activity.pageNo = rs.getPageInfo().getPageNumber();
            Logger.log("LostReceiveActivity", "totalPage=" + activity.totalCount);
            Logger.log("LostReceiveActivity", "pageNumber=" + activity.pageNo);
            Logger.log("LostReceiveActivity", "######notify");
            if (activity.totalCount <= 1) {
                activity.listView.setPullLoadEnable(false);
            } else {
                if (activity.totalCount <= activity.pageNo) {
                    activity.listView.showNoMoreData();
                } else {
                    activity.listView.setPullLoadEnable(true);
                    activity.pageNo++;
                }
            }
        }
        // Runs on every success, even without pageInfo, so the adapter and empty view match the
        // list after the merge.
        activity.adapter.notifyDataSetChanged();
        activity.updateEmptyView();
    }

    @Override
    public void onBusinessError(Result result) {
        activity.onRequestFinished(type);
        activity.updateEmptyView();
        ToastUtils.showResultError(activity, result);
    }


    @Override
    public void onError(Result result) {
        activity.onRequestFinished(type);
        activity.updateEmptyView();
        ToastUtils.showResultError(activity, result);
    }

    /**
     * A transport failure shows a connection toast, while business and general errors show the
     * server Result.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers) {
        activity.onRequestFinished(type);
        activity.updateEmptyView();
        ToastUtils.showConnectFailed(activity);
    }
}
