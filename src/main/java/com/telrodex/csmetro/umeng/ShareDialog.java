/*
 * Focusable full-width popup offering share targets. Each platform button maps to an Umeng
 * SHARE_MEDIA value, which is passed to the registered listener. Every button, cancel included,
 * dismisses the popup first.
 */
package com.telrodex.csmetro.umeng;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.telrodex.csmetro.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享平台选择弹窗
 */
public class ShareDialog extends PopupWindow implements View.OnClickListener {
	private SharePlatformListener listener;

	public interface SharePlatformListener {
		void onShare(SHARE_MEDIA platform);
	}

	public ShareDialog(Activity activity) {
		super(View.inflate(activity, R.layout.dialog_share, null), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// The true flag above makes the popup focusable, and a background drawable lets it close
		// on back or on a touch outside.
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		int[] ids = {R.id.share_wechat, R.id.share_wechat_circle, R.id.share_qq, R.id.share_sina, R.id.share_cancel};
		for (int id : ids) {
			getContentView().findViewById(id).setOnClickListener(this);
		}
	}

	public void setSharePlatformListener(SharePlatformListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// Cancel matches no case, so platform stays null and the listener is not called; without a
		// listener, clicks only dismiss.
		SHARE_MEDIA platform = null;
		switch (v.getId()) {
			case R.id.share_wechat:
				platform = SHARE_MEDIA.WEIXIN;
				break;
			case R.id.share_wechat_circle:
				platform = SHARE_MEDIA.WEIXIN_CIRCLE;
				break;
			case R.id.share_qq:
				platform = SHARE_MEDIA.QQ;
				break;
			case R.id.share_sina:
				platform = SHARE_MEDIA.SINA;
				break;
		}
		if (platform != null && listener != null) {
			listener.onShare(platform);
		}
	}
}
