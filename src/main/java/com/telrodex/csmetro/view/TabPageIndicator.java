/*
 * Builds one TextView per title in a horizontal LinearLayout inside the scroll view and tags each
 * with its index. A tab tap sets the pager's current item from that tag. The pager's page-change
 * callback and both setters call select, which marks one tab selected and scrolls it toward the
 * centre. setTabList and setViewPager work in either order, since each selects the pager's current
 * item, or 0 when no pager is bound yet.
 */
package com.telrodex.csmetro.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrodex.csmetro.R;

import java.util.List;

/**
 * Scrollable row of tab titles bound to a ViewPager: a tap turns the pager, and the pager's page
 * is shown selected.
 */
public class TabPageIndicator extends HorizontalScrollView implements View.OnClickListener {

	private final LinearLayout tabLayout;
	private ViewPager viewPager;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setTabList(List<String> titles) {
		tabLayout.removeAllViews();
		int pad = (int) (14 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < titles.size(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(titles.get(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(pad, 0, pad, 0);
			// A color state list, so the text color can follow the selected state that select
			// sets.
			tab.setTextColor(getResources().getColorStateList(R.color.tab_text));
			// The boxed index stored here is read back in onClick.
			tab.setTag(i);
			tab.setOnClickListener(this);
			tabLayout.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		// With no pager bound yet, the first tab is selected.
		select(viewPager == null ? 0 : viewPager.getCurrentItem());
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
		select(pager.getCurrentItem());
	}

	private void select(int index) {
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			View tab = tabLayout.getChildAt(i);
			tab.setSelected(i == index);
			if (i == index) {
				// This is the scroll x that centres the tab. A tab at left 400 and width 100 in a
				// 300px view gives 300. Before the first layout all sizes are 0, so the target is
				// 0.
				smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (viewPager != null) {
			// Changing the page fires onPageSelected, which then runs select for the new tab.
			viewPager.setCurrentItem((Integer) v.getTag());
		}
	}
}
