/*
 * Loads a notice picture through Glide. If that load fails, it puts the bundled notice drawable
 * with rounded corners into the same target, using the activity reached through the owning
 * NoticeListCallback.
 */
package com.telrodex.csmetro.home.page;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.telrodex.csmetro.R;
import com.telrodex.csmetro.view.image.RoundedCornerTransform;

class NoticePicLoadListener implements RequestListener<String, GlideDrawable> {
    final NoticeListCallback owner;

    NoticePicLoadListener(NoticeListCallback owner) {
        this.owner = owner;
    }

    // Falls back to the bundled notice picture when loading fails
    @Override
    public boolean onException(Exception exception, String adPicUrl, Target<GlideDrawable> target, boolean isFirstResource) {
        Glide.with(owner.owner.mActivity).load(R.drawable.home_notice_pic2).transform(new RoundedCornerTransform(owner.owner.mActivity)).into(target);
        // Returning true tells Glide the failure is handled here, so Glide does not apply its own
        // error handling to the target.
        return true;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }
}
