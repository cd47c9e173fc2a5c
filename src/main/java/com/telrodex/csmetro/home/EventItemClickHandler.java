/*
 * Handles taps on banner event items: null items and the event named "panchantarget" are ignored,
 * and only an event whose open type is "2" starts EventActivity, with the event passed as the
 * "event" extra.
 */
package com.telrodex.csmetro.home;

import android.content.Intent;
import android.text.TextUtils;

import com.telrodex.csmetro.event.EventActivity;
import com.telrodex.csmetro.gateway.model.Event;
import com.telrodex.csmetro.view.viewpager.EventPagerAdapter;

/**
 * 活动广播项点击事件
 */
class EventItemClickHandler implements EventPagerAdapter.EventItemClickListener {
    final HomeActivity activity;

    EventItemClickHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Event data) {
        if (data == null) {
            return;
        }

        String eventName = data.getEventName();
        if (!TextUtils.isEmpty(eventName) && eventName.equals("panchantarget")) {
            return;
        }

        if (!TextUtils.isEmpty(data.getOpenType())) {
            String openType = data.getOpenType();
            // Open types "0" and "1" match but do nothing here, and any other value falls through,
            // so only "2" leads anywhere.
            if (openType.equals("0")) {

            } else if (openType.equals("1")) {

            } else if (openType.equals("2")) {
                Intent intent = new Intent(activity, EventActivity.class);
                intent.putExtra("event", data);
                activity.startActivity(intent);
            }
        }
    }
}
