/*
 * Glide listener for notice images. Returning true from onException marks the failure as handled,
 * so Glide does not put its error drawable on the target. Returning false from onResourceReady
 * lets Glide display the loaded image normally.
 */
package com.telrodex.csmetro.home.notice;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class NoticeImageRequestListener implements RequestListener<String, GlideDrawable> {
    final NoticeFrament.NoticeAdapter adapter;

    NoticeImageRequestListener(NoticeFrament.NoticeAdapter adapter) {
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
