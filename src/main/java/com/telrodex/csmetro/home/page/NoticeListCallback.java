/*
 * Fills the home screen's two notice slots from a notice-list response. It records the base URL
 * and the notice count on HomeFrament. For each of the first two notices it builds an image
 * address and a page path, shows the title and formatted time, and loads a rounded image with
 * Glide. Any further notices in the list are not shown.
 */
package com.telrodex.csmetro.home.page;

import com.bumptech.glide.Glide;
import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.notice.GetNoticesListRs;
import com.telrodex.csmetro.view.image.RoundedCornerTransform;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

class NoticeListCallback implements GatewayClient.ResponseCallback<GetNoticesListRs>{

	final HomeFrament owner;
	
	NoticeListCallback(HomeFrament frament){
		owner=frament;
	}
	
	@Override
	public void onError(Result errorResult) {
		ToastUtils.showResultError(owner.mActivity, errorResult);
	}

	@Override
	public void onFailure(int errorCode, Header[] headers) {
		ToastUtils.showConnectFailed(owner.mActivity);
	}

	@Override
	public void onSuccess(GetNoticesListRs response) {
		owner.defaultNoticeUrl = response.getDefaultUrl();
        // A null list counts as zero notices, which leaves both notice rows in HomeFrament.onClick
        // inactive.
        owner.noticeCount=response.getNoticesList() != null ? response.getNoticesList().size() : 0;
        //公告数大于0条
        if (response.getNoticesList() != null&&response.getNoticesList().size()>=1) {
            //公告除以公告ID + ICON ＝ 图片存放路径
            String url = owner.defaultNoticeUrl + response.getNoticesList().get(0).getNoticesId()+ "/" + response.getNoticesList().get(0).getNoticesIcon();
            //公告ID拼接HTML ＝ 公告路径
            owner.notice1Url = response.getNoticesList().get(0).getNoticesId() + "/" + response.getNoticesList().get(0).getNoticesId() + ".html";
        	// Example: with base B/, id N7 and icon a.png, the image address is B/N7/a.png and
        	// notice1Url is N7/N7.html. onClick sends the base separately as defaultUrl. The time
        	// string needs at least 14 characters, or setNoticeTime throws.
        	String time=response.getNoticesList().get(0).getNoticesTime();
        	owner.setNoticeTime(owner.noticeTime1, time);
            // If the first image fails to load, NoticePicCallback substitutes a bundled picture.
            owner.noticeTitle1.setText(response.getNoticesList().get(0).getNoticesTitle());

            // 根据url加载图片
            Glide.with(owner.mActivity).load(url).listener(new NoticePicCallback(this)).transform(new RoundedCornerTransform(owner.mActivity)).into(owner.noticePic1);
        }
        // The second slot is filled only when at least two notices arrived. With exactly one
        // notice, its views are left untouched.
        if (response.getNoticesList() != null&&response.getNoticesList().size()>=2) {
            //公告除以公告ID + ICON ＝ 图片存放路径
            String url = owner.defaultNoticeUrl + response.getNoticesList().get(1).getNoticesId()+ "/" + response.getNoticesList().get(1).getNoticesIcon();
            //公告ID拼接HTML ＝ 公告路径
            owner.notice2Url = response.getNoticesList().get(1).getNoticesId() + "/" + response.getNoticesList().get(1).getNoticesId() + ".html";
        	String time=response.getNoticesList().get(1).getNoticesTime();
        	owner.setNoticeTime(owner.noticeTime2, time);
            owner.noticeTitle2.setText(response.getNoticesList().get(1).getNoticesTitle());

            // 根据url加载图片
            Glide.with(owner.mActivity).load(url).listener(new NoticePicLoadListener(this)).transform(new RoundedCornerTransform(owner.mActivity)).into(owner.noticePic2);

        }
	}

	@Override
	public void onStart() {
		ToastUtils.showNetworkError(owner.mActivity);
	}

	@Override
	public void onFinish() {
		
	}

	@Override
	public void onBusinessError(Result businessErrorResult) {
		
	}

	@Override
	public void onCancel() {
	}

}
