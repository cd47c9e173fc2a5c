/*
 * Glide listener for the first notice image that replaces a failed download with a bundled picture
 * using the same rounded transform.
 */
package com.telrodex.csmetro.home.page;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.telrodex.csmetro.view.image.RoundedCornerTransform;

class NoticePicCallback implements RequestListener<String, GlideDrawable>{

	final NoticeListCallback parent;
	
	NoticePicCallback(NoticeListCallback cb){
		parent=cb;
	}
	
	@Override
	public boolean onException(Exception exception, String model, Target<GlideDrawable> target, boolean isFirstResource) {
		// Loading the fallback into the same target and returning true tells Glide the failure is
		// handled, so Glide skips its own failure handling for the target.
		Glide.with(parent.owner.mActivity).load(com.telrodex.csmetro.R.drawable.home_notice_pic2).transform(new RoundedCornerTransform(parent.owner.mActivity)).into(target);
		return true;
	}

	@Override
	public boolean onResourceReady(GlideDrawable bitmap, String name, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
		// Returning false lets Glide place the downloaded image into the target as usual.
		return false;
	}
}
