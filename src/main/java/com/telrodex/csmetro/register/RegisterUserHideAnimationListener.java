/*
 * Animation listener used by RegisterUserActivity.fadeOut. It sets the animated TextView to
 * INVISIBLE once the fade-out ends, so the view stays hidden but keeps its layout space. The start
 * and repeat callbacks do nothing.
 */
package com.telrodex.csmetro.register;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

class RegisterUserHideAnimationListener implements Animation.AnimationListener {

    final RegisterUserActivity activity;

    final TextView view;

    RegisterUserHideAnimationListener(RegisterUserActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
