/*
 * Hosts the single-ticket order screens as six swipeable tabs, each an STAllOrderListFragment
 * built for one order type and paged by a ViewPager with a TabPageIndicator on top. The activity
 * registers with BizApplication on create and unregisters on destroy, and reports page start and
 * end to StatisticsHelper on resume and pause. A city picked on another screen comes back through
 * onActivityResult and is shown in the title bar's menu slot.
 */
package com.telrodex.csmetro.singleticket.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseActivity;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.statistics.StatisticsHelper;
import com.telrodex.csmetro.gateway.model.singleticket.CityCode;
import com.telrodex.csmetro.view.TabPageIndicator;
import com.telrodex.csmetro.view.TitleBarView;
import com.telrodex.framework.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;

public class STMyOrderListActivity extends BaseActivity implements TitleBarView.TitleBarListener {

    private static final String TAG = "STMyOrderListActivity";

    private TitleBarView titleBar;

    private ViewPager viewPager;

    private FragmentPagerAdapter pagerAdapter;

    private FragmentManager fragmentManager;

    private STAllOrderListFragment tab1Fragment;

    private STAllOrderListFragment tab2Fragment;

    private STAllOrderListFragment tab3Fragment;

    private STAllOrderListFragment tab4Fragment;

    private STAllOrderListFragment tab6Fragment;

    private STAllOrderListFragment tab5Fragment;

    /**
     * Pager pages in display order; OrderPagerAdapter reads position i straight from this list.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Request code matched in onActivityResult; a result is applied only when the result code is
     * also 100.
     */
    private final static int REQUEST_CITY_CODE = 101;

    private CityCode cityCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BizApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_order_list);
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setOnTitleBarClickListener(this);
        titleBar.setTitle(getString(R.string.single_ticket));
        viewPager = (ViewPager) findViewById(R.id.pager);
        fragmentManager = getSupportFragmentManager();
        pagerAdapter = new OrderPagerAdapter(fragmentManager);
        // Order types do not follow tab order: pages 0 to 5 carry types 0, 2, 1, 5, 6 and 3,
        // because tab5Fragment (type 6) is added before tab6Fragment (type 3).
        tab1Fragment = STAllOrderListFragment.newInstance(0);
        tab2Fragment = STAllOrderListFragment.newInstance(2);
        tab3Fragment = STAllOrderListFragment.newInstance(1);
        tab4Fragment = STAllOrderListFragment.newInstance(5);
        tab6Fragment = STAllOrderListFragment.newInstance(3);
        tab5Fragment = STAllOrderListFragment.newInstance(6);
        fragments.clear();
        fragments.add(tab1Fragment);
        fragments.add(tab2Fragment);
        fragments.add(tab3Fragment);
        fragments.add(tab4Fragment);
        fragments.add(tab5Fragment);
        fragments.add(tab6Fragment);
        viewPager.setAdapter(pagerAdapter);
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        // Tab titles come from R.array.singleTicketTabList by position, so that array must line up
        // with the fragments list entry by entry.
        indicator.setTabList(Arrays.asList(getResources().getStringArray(R.array.singleTicketTabList)));
        indicator.setViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug(TAG, "onResume");
        StatisticsHelper.onPageStart(this, getString(R.string.statistic_STMyOrderListActivity));
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.debug(TAG, "onPause");
        StatisticsHelper.onPageEnd(this, getString(R.string.statistic_STMyOrderListActivity));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BizApplication.getInstance().removeActivity(this);
    }

    @Override
    public void onBackClicked(View view) {
        finish();
    }

    @Override
    public void onMenuClicked(View view) {
    }

    /**
     * Serves pages straight from the activity's fragments list; the page count follows that list's
     * size.
     */
    public class OrderPagerAdapter extends FragmentPagerAdapter {

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            return fragments.get(index);

        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every page as changed whenever the adapter
            // is notified, so it drops and re-adds them.
            return POSITION_NONE;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and result code 100 must match; a null Intent is ignored,
        // otherwise the "city" extra is read as a CityCode and its name shown in the title menu.
        if (requestCode == REQUEST_CITY_CODE && resultCode == 100) {
            Logger.debug(TAG, "data = " + data);
            if (data != null) {
                cityCode = (CityCode) data.getSerializableExtra("city");
                titleBar.setMenuName(cityCode.getCityName());
            }
        }
    }

}
