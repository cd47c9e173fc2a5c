/*
 * Wraps Glide to load the URL into the view asynchronously, showing placeholderRes while loading
 * and when loading fails.
 */
package com.garnonix.wallet.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.IOException;

/**
 * 网络图片加载，基于 Glide。
 */
public class ImageLoader {

    public void displayImage(ImageView imageView, String url, int placeholderRes) throws IOException {
        Glide.with(imageView.getContext()).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }
}
