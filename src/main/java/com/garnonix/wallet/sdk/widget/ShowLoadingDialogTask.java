/*
 * Runnable that builds and shows the loading dialog on the UI thread for LoadingWidget.showDialog.
 * It inflates the loading layout and starts the loading animation on its image. It then stores the
 * new Dialog in the widget, so that closeDialog can later dismiss it.
 */
package com.garnonix.wallet.sdk.widget;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garnonix.wallet.AppResources;

/**
 * 展示加载框线程
 * 
 */
class ShowLoadingDialogTask implements Runnable {

    final LoadingWidget loadingWidget;

    ShowLoadingDialogTask(LoadingWidget loadingWidget) {
        this.loadingWidget = loadingWidget;
    }
    
    @Override
    public void run() {
        LayoutInflater inflater = LayoutInflater.from(loadingWidget.activity);

        View v = inflater.inflate(AppResources.LayoutRes.loading_dialog, null);
        LinearLayout l = (LinearLayout) v.findViewById(AppResources.IdRes.dialog_view);

        ImageView loadingImage = (ImageView) v.findViewById(AppResources.IdRes.img);
        Animation loadingAnimation = AnimationUtils.loadAnimation(loadingWidget.activity,
                AppResources.AnimRes.loading_animation);

        loadingImage.startAnimation(loadingAnimation);

        loadingWidget.dialog = new Dialog(loadingWidget.activity, AppResources.StyleRes.loading_dialog);
        // Not cancelable, so the back key does not close the loading dialog.
        loadingWidget.dialog.setCancelable(false);
        // The dialog_view layout, not the inflated root, becomes the content and fills the
        // dialog's window in both directions.
        loadingWidget.dialog.setContentView(l, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        loadingWidget.dialog.show();
    }
}
