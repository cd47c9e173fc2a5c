/*
 * Handles the reply to the activity-info request started by PayConfirmPresenter.loadConfirmInfo.
 * It closes the presenter's loading dialog and copies the page URLs, image URLs and short
 * description from the JSON into the presenter's fields. It then shows or hides the about text and
 * the two image views based on those values.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge.payconfirm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnonix.wallet.AppResources.DrawableRes;
import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.util.FormatUtils;
import com.garnonix.wallet.util.LogUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class PayConfirmCallback extends BaseResponseHandler {
    final PayConfirmPresenter presenter;

    final TextView aboutView;
    final ImageView czImageView;
    final ImageView ktImageView;
    /**
     * When false, the about text stays hidden even if the reply carries a description.
     */
    final boolean showTitle;


    PayConfirmCallback(PayConfirmPresenter payConfirmPresenter, boolean z, TextView textView, ImageView imageView, ImageView imageView2) {
        this.presenter = payConfirmPresenter;
        this.showTitle = z;
        this.aboutView = textView;
        this.czImageView = imageView;
        this.ktImageView = imageView2;
    }

    @Override
    public void onFailure(Throwable th) {
        // A failed request only dismisses the loading dialog; the views and presenter fields keep
        // whatever they held before.
        this.presenter.loadingDialog.closeDialog();

    }

    @Override
    public void onSuccess(Object obj) {
        // Forwards to the JSONObject overload; a payload of any other type fails the cast with
        // ClassCastException.
        onSuccess((JSONObject) obj);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // Closed before parsing, so the dialog goes away even when a key is missing and the catch
        // below is taken.
        this.presenter.loadingDialog.closeDialog();
        try {
            // getString throws JSONException for a missing key, which skips every later assignment
            // and all view updates; fields set before that key keep their new values.
            this.presenter.czHtmlUrl = jsonObject.getString("htmlUrl_cz");
            this.presenter.czImageUrl = jsonObject.getString("image_cz");
            this.presenter.ktHtmlUrl = jsonObject.getString("htmlUrl_kt");
            this.presenter.ktImageUrl = jsonObject.getString("image_kt");
            this.presenter.shortDesc = jsonObject.getString("keyShortDesc");
            if (this.presenter.czHtmlUrl.contains("/")) {
                this.presenter.czHtmlUrl.replaceAll("/", "").trim();
            }
            if (this.presenter.ktHtmlUrl.contains("/")) {
                this.presenter.ktHtmlUrl.replaceAll("/", "").trim();
            }
            if (this.presenter.ktImageUrl.contains("/")) {
                this.presenter.ktImageUrl.replaceAll("/", "").trim();
            }
            if (this.presenter.czImageUrl.contains("/")) {
                this.presenter.czImageUrl.replaceAll("/", "").trim();
            }
            LogUtils.debug("---->", this.presenter.czImageUrl + "----" + this.presenter.ktImageUrl + "-----" + this.presenter.ktHtmlUrl + "-----" + this.presenter.czHtmlUrl);
            // Example: a non-empty description with showTitle false still hides the view.
            if (FormatUtils.isValidString(this.presenter.shortDesc) && this.showTitle) {
                this.aboutView.setVisibility(View.VISIBLE);
                this.aboutView.setText(this.presenter.shortDesc);
            } else {
                this.aboutView.setVisibility(View.GONE);
            }
            // Each image view is made visible and loaded only when the URL it uses passes
            // isValidString, with no_image_icon as the placeholder; otherwise it is set to GONE so
            // it takes no layout space.
            if (FormatUtils.isValidString(this.presenter.ktImageUrl)) {
                this.czImageView.setVisibility(View.VISIBLE);
                try {
                    this.presenter.imageLoader.displayImage(this.czImageView, this.presenter.ktImageUrl, DrawableRes.no_image_icon);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                this.czImageView.setVisibility(View.GONE);
            }
            if (FormatUtils.isValidString(this.presenter.czImageUrl)) {
                this.ktImageView.setVisibility(View.VISIBLE);
                try {
                    this.presenter.imageLoader.displayImage(this.ktImageView, this.presenter.czImageUrl, DrawableRes.no_image_icon);
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            } else {
                this.ktImageView.setVisibility(View.GONE);
            }
        } catch (JSONException e3) {
            e3.printStackTrace();
        }
    }
}
