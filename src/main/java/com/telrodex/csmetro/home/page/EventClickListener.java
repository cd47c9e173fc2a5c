/*
 * Opens the event detail screen when an event in the home pager is tapped, using the owning
 * fragment's activity as the Intent context and the fragment to start it. Nothing happens for a
 * null event, for the event name "panchantarget", or for a missing open type.
 */
package com.telrodex.csmetro.home.page;

import android.content.Intent;
import android.text.TextUtils;

import com.telrodex.csmetro.event.EventActivity;
import com.telrodex.csmetro.gateway.model.Event;
import com.telrodex.csmetro.view.viewpager.EventPagerAdapter;

class EventClickListener implements EventPagerAdapter.EventItemClickListener {
    final HomeFrament fragment;

    EventClickListener(HomeFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(Event obj) {
        if (obj != null) {
            String eventName = obj.getEventName();
            // An empty name passes this test; only the exact name "panchantarget" is excluded, and
            // the match is case-sensitive.
            if (TextUtils.isEmpty(eventName) || !eventName.equals("panchantarget")) {
                if (!TextUtils.isEmpty(obj.getOpenType())) {
                    String openType = obj.getOpenType();
                    // Only open type "2" opens the event page
                    if (openType.equals("0")) {
                    } else if (openType.equals("1")) {
                    } else if (openType.equals("2")) {
                    	Intent newIntent = new Intent(fragment.mActivity, EventActivity.class);
                        newIntent.putExtra("event", obj);
                        fragment.startActivity(newIntent);
                    }
                }
            }
        }
    }
}
