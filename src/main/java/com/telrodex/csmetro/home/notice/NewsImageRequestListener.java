package com.telrodex.csmetro.home.notice;

import com.bumptech.glide.request.b.m;

/**
 * NewsActivity.NoticeAdapter creates one per image request. Both callbacks return a fixed value
 * whatever the model, target or exception.
 */
class NewsImageRequestListener implements com.bumptech.glide.request.e<String, com.bumptech.glide.load.resource.b.b> {
    final NewsActivity.NoticeAdapter adapter;

    NewsImageRequestListener(NewsActivity.NoticeAdapter adapter) {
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
