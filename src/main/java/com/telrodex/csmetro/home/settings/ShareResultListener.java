/*
 * Reports the outcome of a social share from ShareActivity as a short toast naming the platform,
 * with separate messages for success, error and cancel; the error's Throwable is not shown.
 */
package com.telrodex.csmetro.home.settings;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareResultListener implements UMShareListener {
	final ShareActivity activity;

	ShareResultListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(SHARE_MEDIA platform) {
		Toast.makeText(this.activity, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(SHARE_MEDIA platform, Throwable t) {
		Toast.makeText(this.activity, platform + " 分享失败,请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
		Toast.makeText(this.activity, platform + " 分享取消", Toast.LENGTH_SHORT).show();
	}
}
