/*
 * Runnable that LoadingWidget.closeDialog posts to the UI thread; it dismisses the shared loading
 * dialog if one was created.
 */
package com.garnonix.wallet.sdk.widget;

class DismissLoadingDialogTask implements Runnable {

    final LoadingWidget loadingWidget;

    DismissLoadingDialogTask(LoadingWidget loadingWidget) {
        this.loadingWidget = loadingWidget;
    }
    
    @Override
    public void run() {

        try {
            if (loadingWidget.dialog != null) {
                loadingWidget.dialog.dismiss();
            }
        } catch (Exception e) {
            loadingWidget.dialog = null;
        }
    }
}
