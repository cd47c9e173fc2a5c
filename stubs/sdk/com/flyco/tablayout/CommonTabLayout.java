// Stand-in for FlycoTabLayout (not served): a plain working tab strip. Each tab is a title with
// a count badge; the selected tab's title is highlighted, and taps report to OnTabSelectListener.
// a(int,int) shows a count on a tab's badge; e(int) returns that badge.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout implements View.OnClickListener {
    private final ArrayList<TextView> titles = new ArrayList<>();
    private final ArrayList<MsgView> badges = new ArrayList<>();
    private OnTabSelectListener listener;
    private int current;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        // attrs only reach LinearLayout; FlycoTabLayout's own styling attributes are not read.
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabs) {
        removeAllViews();
        titles.clear();
        badges.clear();
        for (int i = 0; i < tabs.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTag(i);
            tab.setOnClickListener(this);
            TextView title = new TextView(getContext());
            // Only the title is shown; the icons CustomTabEntity supplies are never read, while
            // FlycoTabLayout draws them.
            title.setText(tabs.get(i).getTabTitle());
            title.setPadding(0, 16, 0, 16);
            MsgView badge = new MsgView(getContext());
            badge.setTextColor(Color.WHITE);
            badge.setBackgroundColor(Color.RED);
            badge.setVisibility(GONE);
            tab.addView(title);
            tab.addView(badge);
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            titles.add(title);
            badges.add(badge);
        }
        setCurrentTab(0);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Private here; FlycoTabLayout lets callers select a tab through a public setCurrentTab.
     */
    private void setCurrentTab(int position) {
        current = position;
        for (int i = 0; i < titles.size(); i++) {
            titles.get(i).setTextColor(i == position ? Color.rgb(0xE5, 0x39, 0x35) : Color.DKGRAY);
        }
    }

    /** Shows num on the badge of the tab at position. */
    public void a(int position, int num) {
        MsgView badge = e(position);
        if (badge != null) {
            badge.setText(String.valueOf(num));
            badge.setVisibility(VISIBLE);
        }
    }

    /** The badge of the tab at position, or null when there is no such tab. */
    public MsgView e(int position) {
        return position >= 0 && position < badges.size() ? badges.get(position) : null;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        if (position == current) {
            if (listener != null) listener.onTabReselect(position);
            return;
        }
        setCurrentTab(position);
        if (listener != null) listener.onTabSelect(position);
    }
}
