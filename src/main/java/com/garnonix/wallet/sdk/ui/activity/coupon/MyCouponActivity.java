/*
 * Lists the user's coupons in three tabs backed by three lists, canUseList, usedList and
 * cannotUseList. Coupons are fetched on every onStart through CouponListHandler, and
 * TabSelectListener swaps the ListView's adapter to the list of the selected tab. The more button
 * opens a signed web page in WebviewActivity, and the neutral action opens CouponUsageActivity.
 */
package com.garnonix.wallet.sdk.ui.activity.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.flyco.tablayout.CommonTabLayout;
import com.garnonix.wallet.R;
import com.garnonix.wallet.adapter.CouponAdapter;
import com.garnonix.wallet.business.CouponApi;
import com.garnonix.wallet.business.request.RequestParamUtil;
import com.garnonix.wallet.business.handler.BaseJsonResponseHandler;
import com.garnonix.wallet.sdk.BaseActionBarActivity;
import com.garnonix.wallet.sdk.ui.activity.WebviewActivity;
import com.garnonix.wallet.sdk.widget.LoadingWidget;
import com.garnonix.wallet.sdk.widget.tab.TabEntity;
import com.garnonix.wallet.util.AppPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyCouponActivity extends BaseActionBarActivity {

    private String[] tabTitles;
    CommonTabLayout tabLayout;
    /**
     * Must precede loadingDialog, since field initializers run in order and the widget is built
     * with this value.
     */
    Activity activity = this;
    private ArrayList tabEntities = new ArrayList();
    CouponAdapter couponAdapter;
    ListView listView;
    private Button moreButton;
    LoadingWidget loadingDialog = new LoadingWidget(activity);
    private String userId;
    /**
     * Package-visible so TabSelectListener can build an adapter over each list; only canUseList is
     * shown at start.
     */
    List canUseList = new ArrayList();
    List usedList = new ArrayList();
    List cannotUseList = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        showDialogWithConfirmButton(getString(R.string.title_avtivity_my_coupon), getString(R.string.text_instructions));
        tabTitles = new String[]{getString(R.string.text_can_use), getString(R.string.text_used), getString(R.string.text_can_not_use)};
        userId = AppPreferences.getUserId(activity);
        initViews();
        initListeners();
    }

    private void initViews() {
        tabLayout = (CommonTabLayout) findViewById(R.id.tl);
        // One tab per title, in the same order TabSelectListener maps positions 0, 1 and 2 to
        // lists.
        for (int i = 0; i < tabTitles.length; i++){
            tabEntities.add(new TabEntity(tabTitles[i], 0, 0));
        }
        tabLayout.setTabData(tabEntities);
        moreButton = (Button) findViewById(R.id.more_coupon_Bt);
        listView = (ListView) findViewById(R.id.list);
        couponAdapter = new CouponAdapter(activity, canUseList);
        listView.setAdapter(couponAdapter);
    }

    private void initListeners() {
        tabLayout.setOnTabSelectListener(new TabSelectListener(this));
        // The activity itself is the click listener; onClick below calls the base onClick and then
        // routes by view id.
        moreButton.setOnClickListener(this);
    }

    @Override
    public void onNeutralAction() {
        startActivity(new Intent(activity, CouponUsageActivity.class));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.more_coupon_Bt) {
            // Token parameters plus the user id are signed and appended as the query string of the
            // page URL.
            Map paramMap = RequestParamUtil.buildTokenParams(activity);
            paramMap.put("userId", userId);
            String url = "https://coupon-host.example/coupon/cm/enter.html?"
                    + RequestParamUtil.withSign(paramMap).toString();
            Intent intent = new Intent(activity, WebviewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Reloading here refreshes the lists each time the screen becomes visible, for example
        // after returning from a completed exchange.
        loadCoupons();
    }

    private void loadCoupons() {
        loadingDialog.showDialog();
        BaseJsonResponseHandler handler = new BaseJsonResponseHandler(new CouponListHandler(this));
        CouponApi.queryCoupons(activity, userId, "", "1", "50", handler);
    }
}
