/*
 * Shows inbox messages one per page in a ViewPager, starting at the page the list screen asked
 * for. The message list and the start position come from the intent extras "list" and "position".
 * The adapter builds an InboxMessageDetailFragment for each page on demand and caches it in the
 * fragments array, and detail fragments call markRead to flag their message in this activity's
 * list. A guide mask covers the pager until it is tapped once, which is tracked through
 * PreferenceUtil under "inbox_detail".
 */
package com.telrodex.csmetro.home.settings.inbox;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseActivity;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.gateway.model.inbox.InboxMessage;
import com.telrodex.csmetro.util.PreferenceUtil;
import com.telrodex.csmetro.statistics.StatisticsHelper;
import com.telrodex.csmetro.view.TitleBarView;
import com.telrodex.framework.util.Logger;

import java.util.List;

/**
 * 收件箱消息详情
 */
public class InboxDetailActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, TitleBarView.TitleBarListener {
    private final static String TAG = "InboxDetailActivity";

    private TitleBarView titleBar;
    private List<InboxMessage> messages;
    private ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Sized to the message count in initViews and left null otherwise; slot i caches the fragment
     * for message i.
     */
    private Fragment[] fragments;
    /**
     * Start page from the intent, or -1 when the extra is missing, in which case pager setup is
     * skipped.
     */
    private int position;
    /**
     * Holds only the most recently built page fragment, which is not necessarily the visible one.
     */
    private InboxMessageDetailFragment detailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox_detail);

        BizApplication.getInstance().addActivity(this);

        messages = getIntent().getParcelableArrayListExtra("list");
        position = getIntent().getIntExtra("position", -1);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log(TAG, "onResume");
        StatisticsHelper.onPageStart(this, getString(R.string.statistic_InboxDetailActivity));
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.log(TAG, "onPause");
        StatisticsHelper.onPageEnd(this, getString(R.string.statistic_InboxDetailActivity));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BizApplication.getInstance().removeActivity(this);
    }

    private void initViews() {
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setOnTitleBarClickListener(this);
        titleBar.setTitle(getString(R.string.title_activity_inbox_detail));

        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnTouchListener(this);

        // All three checks must pass before the adapter has any pages. With no list, an empty list
        // or no position, the pager stays empty and the guide mask is not shown.
        if (messages != null && messages.size() > 0 && position != -1) {
            fragments = new InboxMessageDetailFragment[messages.size()];
            // the page count is only non-zero once the fragment array exists
            pagerAdapter.notifyDataSetChanged();
            // Example: with five messages and position 3, the pager opens on the fourth page.
            viewPager.setCurrentItem(position, true);

            if (PreferenceUtil.shouldShowGuide(this, "inbox_detail")) {
                findViewById(R.id.mask).setVisibility(View.VISIBLE);
                findViewById(R.id.mask).setOnClickListener(this);
            }
        }
    }

    @Override
    public void onBackClicked(View v) {
        finish();
    }

    @Override
    public void onMenuClicked(View v) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Updates the shared list by index, so position must be the index the fragment received in its
     * arguments, which matches this list.
     */
    public void markRead(int position) {
        messages.get(position).setReadYn("y");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mask:
                findViewById(R.id.mask).setVisibility(View.GONE);
                PreferenceUtil.markGuideShown(this, "inbox_detail");
                break;
        }
    }

    private class DetailPagerAdapter extends FragmentPagerAdapter {
        public DetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem when a page's fragment is not yet attached, and
            // the null check reuses a fragment already made for that index. Each new fragment gets
            // its message and its index through arguments, which it reads back in onCreateView.
            if (fragments[position] == null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("InboxMessage", messages.get(position));
                bundle.putInt("position", position);
                detailFragment = new InboxMessageDetailFragment();
                detailFragment.setArguments(bundle);
                fragments[position] = detailFragment;
            }

            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.length : 0;
        }
    }
}
