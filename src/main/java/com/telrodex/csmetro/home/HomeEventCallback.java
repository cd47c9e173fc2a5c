/*
 * Receives the event list response for the home banner and drives the activity's banner pager and
 * its indicator. On success it creates the EventPagerAdapter once, wires it to the pager, the
 * indicator and the activity's click listener, then pushes the new list into it and refreshes each
 * adapter involved; later responses reuse the same adapter. The banner is hidden when the list is
 * empty, and scrolling depends on whether there is one event or several. onFinish passes the
 * stored request type back to the activity so it can end the matching refresh.
 */
package com.telrodex.csmetro.home;

import android.view.View;

import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.Event;
import com.telrodex.csmetro.gateway.model.GetEventListRs;
import com.telrodex.csmetro.view.viewpager.EventPagerAdapter;
import com.telrodex.framework.http.model.Result;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 获取待播放的活动列表回调
 */
class HomeEventCallback implements GatewayClient.ResponseCallback<GetEventListRs> {
    final HomeActivity activity;
    final int requestType;

    HomeEventCallback(HomeActivity activity, int requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    @Override
    public void onBusinessError(Result result) {
        activity.showResultMessage(result);
    }

    @Override
    public void onStart() {
        ToastUtils.showNetworkError(activity);
    }

    @Override
    public void onFinish() {
        activity.finishRefresh(requestType);
    }

    @Override
    public void onSuccess(GetEventListRs response) {
        // 处理业务逻辑
        final ArrayList<Event> events = (ArrayList<Event>) response.getEventList();
        if (events != null) {
            if (events.size() > 0) {
                activity.bannerPager.setVisibility(View.VISIBLE);
                activity.bannerIndicator.setVisibility(View.VISIBLE);
                // The adapter is kept on the activity, so it is built and attached only on the
                // first non-empty response; later calls just replace its list.
                if (activity.pagerAdapter == null) {
                    activity.pagerAdapter = new EventPagerAdapter(activity, events);
                    activity.bannerPager.setAdapter(activity.pagerAdapter);
                    activity.bannerIndicator.setViewPager(activity.bannerPager);

                    activity.pagerAdapter.setOnEventItemClickListener(activity.pageListener);
                }
                activity.pagerAdapter.setEventList(events);

                // The pager's two adapters are notified only when both exist, so a pager without a
                // second adapter skips this step.
                if (activity.bannerPager.getSecondAdapter() != null && activity.bannerPager.getAdapter() != null) {
                    activity.bannerPager.getSecondAdapter().notifyDataSetChanged();
                    activity.bannerPager.getAdapter().notifyDataSetChanged();
                }

                activity.pagerAdapter.notifyDataSetChanged();
                activity.bannerIndicator.notifyDataSetChanged();
            } else {
                activity.bannerPager.setVisibility(View.GONE);
                activity.bannerIndicator.setVisibility(View.GONE);
            }

            // Worked case: one event stops auto scroll, locks swiping, jumps to page 0 and hides
            // the indicator, overriding the VISIBLE set above; two or more scroll every 10000 ms.
            // An empty list matches neither branch and stays hidden.
            if (events.size() == 1) {
                activity.bannerPager.stopAutoScroll();
                activity.bannerPager.setScrollAble(false);
                activity.bannerPager.setCurrentItem(0);
                activity.bannerIndicator.setVisibility(View.GONE);
            } else if (events.size() > 1) {
                activity.bannerPager.startAutoScroll(10000);
                activity.bannerIndicator.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCancel() {
        activity.showChangeCardDialog();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers) {
        activity.handleErrorCode(statusCode);
    }

    @Override
    public void onError(Result result) {
        ToastUtils.showResultError(activity, result);
    }
}
