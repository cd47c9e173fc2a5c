package com.garnonix.wallet.sdk.ui.activity.recharge.payconfirm;

import android.content.Intent;
import android.view.View;

import com.garnonix.wallet.AppResources;
import com.garnonix.wallet.sdk.ui.activity.WebviewActivity;

/**
 * Opens the about page in WebviewActivity, titled with about_garnonix. The activity is read from
 * the presenter at click time.
 */
class AboutClickListener implements View.OnClickListener {
    final PayConfirmPresenter presenter;

    AboutClickListener(PayConfirmPresenter payConfirmPresenter) {
        this.presenter = payConfirmPresenter;
    }

    @Override
    public void onClick(View view) {
        String string = this.presenter.activity.getString(AppResources.StringRes.about_garnonix);
        Intent intent = new Intent(this.presenter.activity, WebviewActivity.class);
        intent.putExtra("url","https://plugin.wallet.example/about.html");
        intent.putExtra("title",string);
        this.presenter.activity.startActivity(intent);

    }
}
