package com.telrodex.csmetro.home.notice;

import com.bumptech.glide.request.b.m;

/**
 * Made for each row with an icon in NoticeFrament.NoticeAdapter. Both callbacks return a fixed
 * value, ignoring model, target and exception.
 */
class NoticeImageRequestListener implements com.bumptech.glide.request.e<String, com.bumptech.glide.load.resource.b.b> {
    final NoticeFrament.NoticeAdapter adapter;

    NoticeImageRequestListener(NoticeFrament.NoticeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean a(Exception e, String model, m<com.bumptech.glide.load.resource.b.b> target, boolean isFirstResource) {
        return true;
    }

    @Override
    public boolean a(com.bumptech.glide.load.resource.b.b resource, String model, m<com.bumptech.glide.load.resource.b.b> target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }
}
