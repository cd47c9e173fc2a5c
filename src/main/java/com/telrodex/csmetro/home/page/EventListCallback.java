/*
 * Drives the home fragment's event banner from the event-list response. On success it shows the
 * pager and its indicator, builds the EventPagerAdapter once and keeps it in
 * fragment.pageListener, then hands it each new list and refreshes the adapters and the indicator.
 * The list size then picks the scroll mode. The other callbacks forward to the fragment's activity
 * for toasts, error codes, messages and the change-card dialog. onFinish calls back into
 * fragment.loadData with the stored index.
 */
package com.telrodex.csmetro.home.page;

import android.view.View;

import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.Event;
import com.telrodex.csmetro.gateway.model.GetEventListRs;
import com.telrodex.csmetro.view.viewpager.EventPagerAdapter;
import com.telrodex.framework.http.model.Result;

import java.util.ArrayList;

import org.apache.http.Header;

class EventListCallback implements GatewayClient.ResponseCallback<GetEventListRs> {
    final HomeFrament fragment;
    /**
     * Handed back unchanged to fragment.loadData when the request finishes.
     */
    final int index;

    EventListCallback(HomeFrament fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onError(Result error) {
        ToastUtils.showResultError(fragment.mActivity, error);
    }

    @Override
    public void onSuccess(GetEventListRs responseObj) {
        // The cast needs the runtime list to be an ArrayList; a null list leaves the banner views
        // as they were.
        ArrayList<Event> eventList = (ArrayList<Event>) responseObj.getEventList();
        if(eventList != null){
            if (eventList.size() > 0) {
                fragment.adViewPager.setVisibility(View.VISIBLE);
                fragment.pageIndicator.setVisibility(View.VISIBLE);
                // Only the first non-empty response creates and wires the adapter; later ones
                // reuse it through setEventList.
                if (fragment.pageListener == null) {
                    fragment.pageListener = new EventPagerAdapter(fragment.mActivity, eventList);
                    fragment.adViewPager.setAdapter(fragment.pageListener);
                    fragment.pageIndicator.setViewPager(fragment.adViewPager);
                    fragment.pageListener.setOnEventItemClickListener(fragment.scrollCallback);
                }
                fragment.pageListener.setEventList(eventList);
                if(fragment.adViewPager.getSecondAdapter() != null && fragment.adViewPager.getAdapter() != null){
                    fragment.adViewPager.getSecondAdapter().notifyDataSetChanged();
                    fragment.adViewPager.getAdapter().notifyDataSetChanged();
                }                
                fragment.pageListener.notifyDataSetChanged();
                fragment.pageIndicator.notifyDataSetChanged();
            } else {
                fragment.adViewPager.setVisibility(View.GONE);
                fragment.pageIndicator.setVisibility(View.GONE);
            }
            // Runs after the block above, so it overrides that block's indicator state. With one
            // event the pager stays on page 0 with swiping and auto scroll off, and the indicator
            // is hidden. With three events auto scroll starts and the indicator shows. An empty
            // list matches neither branch.
            if (eventList.size() == 1) {
                fragment.adViewPager.stopAutoScroll();
                fragment.adViewPager.setScrollAble(false);
                fragment.adViewPager.setCurrentItem(0);
                fragment.pageIndicator.setVisibility(View.GONE);
            } else if (eventList.size() > 1) {
                fragment.adViewPager.startAutoScroll(10000);
                fragment.pageIndicator.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers) {
        fragment.mActivity.handleErrorCode(statusCode);
    }

    @Override
    public void onStart() {
        ToastUtils.showNetworkError(fragment.mActivity);
    }

    @Override
    public void onFinish() {
        fragment.loadData(index);
    }

    @Override
    public void onBusinessError(Result result) {
        fragment.mActivity.showResultMessage(result);
    }

    @Override
    public void onCancel() {
        fragment.mActivity.showChangeCardDialog();
    }
}
