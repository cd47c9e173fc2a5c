/*
 * Toggles whether passwordEdit on PayWithCouponActivity shows its text in clear when tapped. The
 * eye icon switches between open and closed to match.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.garnonix.wallet.AppResources;

class PasswordVisibilityListener implements View.OnClickListener {
    final PayWithCouponActivity activity;

    PasswordVisibilityListener(PayWithCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any transformation other than HideReturnsTransformationMethod counts as hidden, so the
        // first tap on a masked field reveals the text. The equals check relies on getInstance
        // returning the shared instance each time.
        if (!activity.passwordEdit.getTransformationMethod().equals(HideReturnsTransformationMethod.getInstance())) {// 显示密码
            activity.eyeIcon.setImageResource(AppResources.DrawableRes.eyeopen);
            activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Puts the cursor back at the end of the entered text after the transformation switch;
            // the hide branch below does the same.
            activity.passwordEdit.setSelection(activity.passwordEdit.getText().toString().length());
        } else { // 隐藏密码
            activity.eyeIcon.setImageResource(AppResources.DrawableRes.eyeclose);
            activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.passwordEdit.setSelection(activity.passwordEdit.getText().toString().length());
        }

    }
}
