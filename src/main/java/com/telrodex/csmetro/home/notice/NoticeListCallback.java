/*
 * Applies the notice list response to NoticeFrament. The success, business-error, error and
 * failure handlers call finishLoading with the stored type, which stops the refresh header for
 * type 1 or the load-more footer otherwise, and then call updateEmptyView. On success, defaultUrl,
 * notices, totalPage and pageNumber are updated before the adapter is notified, so the next
 * loadNotices(2) requests the page worked out here.
 */
package com.telrodex.csmetro.home.notice;

import android.text.TextUtils;

import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.notice.GetNoticesListRs;
import com.telrodex.framework.util.Logger;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

class NoticeListCallback implements GatewayClient.ResponseCallback<GetNoticesListRs> {
    final NoticeFrament fragment;
    final int type;

    NoticeListCallback(NoticeFrament fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onStart() {
        ToastUtils.showNetworkError(fragment.activity);
        fragment.finishLoading(type);
        fragment.updateEmptyView();
    }

    @Override
    public void onFinish() {
    }

    /**
     * Cancellation only refreshes the empty view; finishLoading is not called.
     */
    @Override
    public void onCancel() {
        fragment.updateEmptyView();
    }

    @Override
    public void onSuccess(GetNoticesListRs rs) {
        Logger.log("NoticeFrament", "获取公告列表 " + rs.toString());
        fragment.finishLoading(type);
        // An empty or missing defaultUrl keeps the previous value, so image paths go on using the
        // last base the server sent.
        if (!TextUtils.isEmpty(rs.getDefaultUrl())) {
            fragment.defaultUrl = rs.getDefaultUrl();
        }
        // Without pageInfo, the list and paging fields are left as they were; only the adapter and
        // empty view are refreshed below.
        if (rs.getPageInfo() != null) {
            // For load-more, a null list means there are no further notices, so pull-to-load is
            // switched off rather than appending.
            if (type == 2) {
                if (rs.getNoticesList() != null) {
                    fragment.notices.addAll(rs.getNoticesList());
                }else{
                    fragment.listView.setPullLoadEnable(false);
                }
            } else {
                // Type 1 also calls the list's stopRefresh; the frame's refreshComplete has
                // already run in finishLoading.
                if (type == 1) {
                    fragment.listView.stopRefresh();
                }
                fragment.notices.clear();
                if (rs.getNoticesList() != null) {
                    fragment.notices.addAll(rs.getNoticesList());
                }
            }
            fragment.totalPage = rs.getPageInfo().getTotalPage();
            fragment.pageNumber = rs.getPageInfo().getPageNumber();
            Logger.log("NoticeFrament", "totalPage=" + fragment.totalPage);
            Logger.log("NoticeFrament", "pageNumber=" + fragment.pageNumber);
            Logger.log("NoticeFrament", "######notify");
            // Example: totalPage 3 and pageNumber 1 enable load-more and set pageNumber to 2.
            // totalPage 3 and pageNumber 3 show no more data. A totalPage of 0 or 1 disables
            // load-more.
            if (fragment.totalPage <= 1) {
                fragment.listView.setPullLoadEnable(false);
            } else {
                if (fragment.totalPage <= fragment.pageNumber) {
                    fragment.listView.showNoMoreData();
                } else {
                    fragment.listView.setPullLoadEnable(true);
                    fragment.pageNumber++;
                }
            }
        }
        fragment.adapter.notifyDataSetChanged();
        fragment.updateEmptyView();
    }

    /**
     * Business errors end the request with no toast, unlike onError and onFailure.
     */
    @Override
    public void onBusinessError(Result result) {
        fragment.finishLoading(type);
        fragment.updateEmptyView();
    }

    @Override
    public void onError(Result result) {
        fragment.finishLoading(type);
        fragment.updateEmptyView();
        ToastUtils.showResultError(fragment.activity, result);
    }

    /**
     * Toasts use the HomeActivity the fragment stored in onCreate.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers) {
        fragment.finishLoading(type);
        fragment.updateEmptyView();
        ToastUtils.showConnectFailed(fragment.activity);
    }
}
