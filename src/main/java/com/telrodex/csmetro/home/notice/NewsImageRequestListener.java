/*
 * Glide listener for news images. Returning true from onException tells Glide the failure was
 * handled, so Glide does not set its error drawable on the target. Returning false on success lets
 * Glide display the loaded image as usual.
 */
package com.telrodex.csmetro.home.notice;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class NewsImageRequestListener implements RequestListener<String, GlideDrawable> {
    final NewsActivity.NoticeAdapter adapter;

    NewsImageRequestListener(NewsActivity.NoticeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        return true;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }
}
