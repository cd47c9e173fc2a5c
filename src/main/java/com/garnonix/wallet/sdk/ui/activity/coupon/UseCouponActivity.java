/*
 * Lets the user choose one unused coupon to apply to a payment and hands it back to the caller as
 * a result. The coupon list and the payment amount come from the intent on first creation and from
 * saved state on recreation, with empty-list and "0" fallbacks. Tapping a coupon either returns it
 * at once or, when its value exceeds the payment amount, first shows a warning whose listener
 * decides what follows.
 */
package com.garnonix.wallet.sdk.ui.activity.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garnonix.wallet.adapter.CouponAdapter;
import com.garnonix.wallet.sdk.BaseActionBarActivity;
import com.garnonix.wallet.sdk.bean.Coupon;
import com.garnonix.wallet.sdk.widget.AlertDialogHelper;
import com.garnonix.wallet.sdk.widget.LoadingWidget;
import com.garnonix.wallet.R;
import com.garnonix.wallet.util.AppPreferences;
import com.garnonix.wallet.util.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UseCouponActivity extends BaseActionBarActivity {

    private Activity activity = this;
    private LoadingWidget loadingDialog = new LoadingWidget(activity);
    private ArrayList couponEntities = new ArrayList();
    private ListView listView;
    private CouponAdapter couponAdapter;
    private List couponList;
    private String userId;
    private String amount;
    private int selectedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_coupon);
        showDialogWithBackButton(getString(R.string.title_activity_use_coupon));
        userId = AppPreferences.getUserId(activity);
        // A non-null bundle means the activity is being recreated, so the saved copies win over
        // the launching intent.
        if (null != savedInstanceState) {
            LogUtils.verbose("UseCouponActivity", "Data restore from savedInstanceState");
            couponList = (ArrayList) savedInstanceState.getSerializable("notUsedCoupon");
            amount = savedInstanceState.getString("amount");
        } else {
            LogUtils.verbose("UseCouponActivity", "Data from intent");
            couponList = (ArrayList) getIntent().getSerializableExtra("notUsedCoupon");
            amount = getIntent().getStringExtra("amount");
        }
        // Falling back keeps the adapter and the amount comparison from failing on missing extras.
        if (null == couponList) {
            couponList = new ArrayList();
        }
        if (null == amount) {
            amount = "0";
        }
        initViews();
        initAdapter();
        initListeners();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the same keys onCreate reads; amount goes in as a Serializable string, which
        // getString reads back.
        outState.putSerializable("notUsedCoupon", (Serializable) couponList);
        outState.putSerializable("amount", amount);
        super.onSaveInstanceState(outState);
        LogUtils.verbose("UseCouponActivity", "onSaveInstanceState");
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.list);
    }

    private void initAdapter() {
        couponAdapter = new CouponAdapter(activity, couponList);
        listView.setAdapter(couponAdapter);
        couponAdapter.notifyDataSetChanged();
    }

    private void initListeners() {
        CouponItemClickListener listener = new CouponItemClickListener();
        listView.setOnItemClickListener(listener);
    }

    /**
     * Returns the code and amount as string extras with RESULT_OK and finishes, so the caller's
     * result callback receives the choice.
     */
    final void returnResult(String couponCode, int couponAmount) {
        Intent intent = new Intent();
        intent.putExtra("couponCode", couponCode);
        intent.putExtra("amount", String.valueOf(couponAmount));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    class CouponItemClickListener implements AdapterView.OnItemClickListener {
        final UseCouponActivity activity = UseCouponActivity.this;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions match couponList because the adapter was built over that same list.
            Coupon coupon = (Coupon) couponList.get(position);
            if (null != coupon) {
                int couponAmount = coupon.getAmount();
                // amount is parsed as a double on each tap: with amount "30", a 50 coupon shows
                // the warning while a 20 coupon returns at once with amount "20"; a non-numeric
                // amount makes Double.valueOf throw.
                if (couponAmount > Double.valueOf(amount)) {
                    new AlertDialogHelper(activity).showMessage(
                            getString(R.string.coupon_usage_excess_tips),
                            new CouponUseConfirmListener(this, coupon, couponAmount));
                } else {
                    returnResult(coupon.getCouponCode(), couponAmount);
                }
            }
        }
    }

}
