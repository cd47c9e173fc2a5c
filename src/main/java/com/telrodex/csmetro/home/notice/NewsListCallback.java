/*
 * Applies the news list response to NewsActivity. It keeps the image base URL when one is sent.
 * Only when paging info is present does it append (type 2) or replace the notices list and work
 * out the next page to request. The error and failure handlers share onRequestFinished and
 * updateEmptyView and differ only in the toast they show. Unlike LostReceiveCallback, a response
 * without pageInfo leaves the list untouched but still notifies the adapter.
 */
package com.telrodex.csmetro.home.notice;

import android.text.TextUtils;

import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.notice.GetNoticesListRs;
import com.telrodex.framework.util.Logger;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

class NewsListCallback implements GatewayClient.ResponseCallback<GetNoticesListRs> {
    final NewsActivity activity;
    final int type;

    NewsListCallback(NewsActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onStart() {
        activity.onRequestFinished(type);
        ToastUtils.showNetworkError(activity);
        activity.updateEmptyView();
    }

    @Override
    public void onFinish() {
    }

    /**
     * A cancelled request only refreshes the empty view; onRequestFinished is not called here.
     */
    @Override
    public void onCancel() {
        activity.updateEmptyView();
    }

    @Override
    public void onSuccess(GetNoticesListRs rs) {
        Logger.log(NewsActivity.TAG11, "获取新闻列表 " + rs.toString());
        activity.onRequestFinished(type);
        // An empty or missing defaultUrl keeps the previous baseUrl, so image paths go on using
        // the last base the server sent.
        if (!TextUtils.isEmpty(rs.getDefaultUrl())) {
            activity.baseUrl = rs.getDefaultUrl();
        }
        if (rs.getPageInfo() != null) {
            // Type 2 is load-more; a null list there means there are no further items, so
            // pull-to-load is switched off.
            if (type == 2) {
                if (rs.getNoticesList() != null) {
                    activity.notices.addAll(rs.getNoticesList());
                }else{
                    activity.listView.setPullLoadEnable(false);
                }
            } else {
                if (type == 1) {
                    activity.listView.stopRefresh();
                }
                activity.notices.clear();
                if (rs.getNoticesList() != null) {
                    activity.notices.addAll(rs.getNoticesList());
                }
            }
            // Example: totalPage 4 and pageNumber 2 enable load-more and advance pageNo to 3.
            // totalPage 4 and pageNumber 4 show no more data. A totalPage of 1 or less disables
            // load-more.
            activity.totalCount = rs.getPageInfo().getTotalPage();
            activity.pageNo = rs.getPageInfo().getPageNumber();
            Logger.log(NewsActivity.TAG11, "totalPage=" + activity.totalCount);
            Logger.log(NewsActivity.TAG11, "pageNumber=" + activity.pageNo);
            Logger.log(NewsActivity.TAG11, "######notify");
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
        activity.adapter.notifyDataSetChanged();
        activity.updateEmptyView();
    }

    /**
     * Business errors end the request without a toast, unlike onError and onFailure.
     */
    @Override
    public void onBusinessError(Result result) {
        activity.onRequestFinished(type);
        activity.updateEmptyView();
    }


    @Override
    public void onError(Result result) {
        activity.onRequestFinished(type);
        activity.updateEmptyView();
        ToastUtils.showResultError(activity, result);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers) {
        activity.onRequestFinished(type);
        activity.updateEmptyView();
        ToastUtils.showConnectFailed(activity);
    }
}
