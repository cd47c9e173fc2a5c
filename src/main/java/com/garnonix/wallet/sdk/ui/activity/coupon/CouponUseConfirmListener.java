/*
 * Button handler for the confirm dialog shown after a coupon is picked. It closes the dialog, then
 * passes that coupon's code and its list position to returnResult on the owning UseCouponActivity.
 */
package com.garnonix.wallet.sdk.ui.activity.coupon;

import android.content.DialogInterface;

import com.garnonix.wallet.sdk.bean.Coupon;

class CouponUseConfirmListener implements DialogInterface.OnClickListener {

    final UseCouponActivity.CouponItemClickListener owner;
    final Coupon coupon;
    final int position;

    CouponUseConfirmListener(UseCouponActivity.CouponItemClickListener owner, Coupon coupon, int position) {
        this.owner = owner;
        this.coupon = coupon;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.activity.returnResult(coupon.getCouponCode(), position);
    }
}
