package com.telrodex.csmetro.home.page;

import com.telrodex.csmetro.view.transform.CornerTransformation;

/**
 * When a notice picture fails to load, this puts home_notice_pic2 into the same target with the
 * same rounded corners.
 */
class NoticePicCallback implements com.bumptech.glide.request.e<String, com.bumptech.glide.load.resource.b.b>{

	final NoticeListCallback parent;
	
	NoticePicCallback(NoticeListCallback cb){
		parent=cb;
	}
	
	@Override
	public boolean a(Exception exception, String model, com.bumptech.glide.request.b.m<com.bumptech.glide.load.resource.b.b> target, boolean isFirstResource) {
		com.bumptech.glide.m.a(parent.owner.mActivity).a(Integer.valueOf(com.telrodex.csmetro.R.drawable.home_notice_pic2)).a((com.bumptech.glide.load.resource.bitmap.e)new CornerTransformation(parent.owner.mActivity)).b(target);
		// Returning true marks the failure as handled here, so Glide does not apply its own error
		// handling to the target.
		return true;
	}

	@Override
	public boolean a(com.bumptech.glide.load.resource.b.b bitmap, String name, com.bumptech.glide.request.b.m<com.bumptech.glide.load.resource.b.b> target, boolean isFromMemoryCache, boolean isFirstResource) {
		// Returning false lets Glide set the loaded picture on the target as usual.
		return false;
	}
}
