/*
 * Drives the pay-confirm screen for one activity: startPayConfirmActivity opens that screen, and
 * loadConfirmInfo wires the about link and asks the server for activity info sized to the display.
 * The package-private fields are shared state. The callback writes the URLs and description into
 * them and uses the loading dialog and image loader, while the about listener reads the activity.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge.payconfirm;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnonix.wallet.business.CommonApi;
import com.garnonix.wallet.business.handler.BaseJsonResponseHandler;
import com.garnonix.wallet.sdk.widget.LoadingWidget;
import com.garnonix.wallet.sdk.ui.activity.recharge.PayConfirmActivity;
import com.garnonix.wallet.util.ImageLoader;

public class PayConfirmPresenter {
    LoadingWidget loadingDialog;

    Activity activity;

    String czHtmlUrl,czImageUrl,ktHtmlUrl,ktImageUrl,shortDesc;

    ImageLoader imageLoader;

    /**屏幕的宽/高 像素初始化*/
    private int screenWidth,screenHeight;

    public PayConfirmPresenter(Activity activity) {
        this.activity = activity;
        this.loadingDialog = new LoadingWidget(this.activity);

        this.imageLoader = new ImageLoader();
    }

    public static void startPayConfirmActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, PayConfirmActivity.class);
        // finish() removes the calling activity, so Back from the confirm screen does not return
        // to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    public void loadConfirmInfo(TextView aboutView, ImageView czImageView, ImageView ktImageView,boolean showTitle) {

        aboutView.setOnClickListener(new AboutClickListener(this));

        /**获得系统窗口的大小*/
        DisplayMetrics display = new DisplayMetrics();
        // Sizes are raw pixels from the default display, sent as decimal strings; for example, a
        // 1080 by 1920 display sends "1080" and "1920".
        activity.getWindowManager().getDefaultDisplay().getMetrics(display);
        screenWidth = display.widthPixels;
        screenHeight = display.heightPixels;

        PayConfirmCallback callback = new PayConfirmCallback(this,showTitle,aboutView,czImageView,ktImageView);
        BaseJsonResponseHandler handler = new BaseJsonResponseHandler(callback);
        CommonApi.getActivityInfo(activity,String.valueOf(screenWidth),String.valueOf(screenHeight),handler);
    }
}
