/*
 * Fills the two notice slots on the home screen from the notices list response. It stores the
 * response's default URL on the activity, builds each icon URL and page path from that base and
 * the notice id, sets the time and title text and loads the icon through Glide at the activity's
 * picture size. Network failure and result errors raise toasts; the other callbacks do nothing.
 */
package com.telrodex.csmetro.home;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.notice.GetNoticesListRs;
import com.telrodex.framework.util.Logger;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

/**
 * 获取遗失物招领列表
 */
class NoticeCallback implements GatewayClient.ResponseCallback<GetNoticesListRs> {
    final HomeActivity activity;

    NoticeCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        ToastUtils.showNetworkError(activity);
    }

    @Override
    public void onSuccess(GetNoticesListRs response) {
        Logger.log("HomeActivity", "获取失物招领列表 " + response.toString());
        // Stored even when the list is empty or null, so the activity always holds the latest base
        // URL.
        activity.defaultUrl = response.getDefaultUrl();
        // The first notice fills the left slot and the second the right; any beyond two are
        // ignored.
        if (response.getNoticesList() != null && response.getNoticesList().size() >= 1) {
            // Icon URL is defaultUrl + id + "/" + icon name; base "u/", id "7" and icon "a.png"
            // give "u/7/a.png". No separator is added between defaultUrl and the id.
            String iconUrl1 = activity.defaultUrl + response.getNoticesList().get(0).getNoticesId() + "/" +
                    response.getNoticesList().get(0).getNoticesIcon();
            // A relative path id/id.html with no base prepended here; for id "7" it becomes
            // "7/7.html".
            activity.noticeIdUrl = response.getNoticesList().get(0).getNoticesId() + "/"
                    + response.getNoticesList().get(0).getNoticesId() + ".html";
            String formatTime = response.getNoticesList().get(0).getNoticesTime();
            activity.formatTime(activity.noticeTimeLeft, formatTime);
            activity.noticeTextLeft.setText(response.getNoticesList().get(0).getNoticesTitle());
            Glide.with(activity).load(iconUrl1).centerCrop().override(activity.pictureOffsetWidth, activity.pictureOffsetHeight)
                    .into(activity.noticeIconLeft);
        }
        // Checked separately from the first slot, so a one-item list leaves the right slot's text,
        // icon and noticeIdUrl2 as they were.
        if (response.getNoticesList() != null && response.getNoticesList().size() >= 2) {
            String iconUrl2 = activity.defaultUrl + response.getNoticesList().get(1).getNoticesId() + "/" +
                    response.getNoticesList().get(1).getNoticesIcon();
            activity.noticeIdUrl2 = response.getNoticesList().get(1).getNoticesId() + "/"
                    + response.getNoticesList().get(1).getNoticesId() + ".html";
            String formatTime = response.getNoticesList().get(1).getNoticesTime();
            activity.formatTime(activity.noticeTimeRight, formatTime);
            activity.noticeTextRight.setText(response.getNoticesList().get(1).getNoticesTitle());
            Glide.with(activity).load(iconUrl2).centerCrop().override(activity.pictureOffsetWidth, activity.pictureOffsetHeight)
                    .into(activity.noticeIconRight);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers) {
        //在此处根据不同的http错误码，做不同的异常处理，并进行提示
        ToastUtils.showConnectFailed(activity);
    }

    @Override
    public void onError(Result result) {
        //在此处对业务异常进行提示，如果需要进行相关业务处理，请在此处添加相应逻辑处理
        ToastUtils.showResultError(activity, result);
    }

    @Override
    public void onBusinessError(Result result) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFinish() {

    }
}
