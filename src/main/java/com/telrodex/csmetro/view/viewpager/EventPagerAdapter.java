/*
 * Builds one ImageView per event when the pager asks for a page, loading the event's image with
 * Glide over a placeholder. Each view carries its event as a tag. The adapter itself is the click
 * listener, so a tap reads the tag back and passes the event to the registered listener.
 */
package com.telrodex.csmetro.view.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telrodex.csmetro.R;
import com.telrodex.csmetro.gateway.model.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pages: one image per event, loaded from its image url; a tap reports the event.
 */
public class EventPagerAdapter extends PagerAdapter implements View.OnClickListener {

	public interface EventItemClickListener {
		void onItemClick(Event event);
	}

	private final Context context;
	private List<Event> events = new ArrayList<Event>();
	private EventItemClickListener listener;

	public EventPagerAdapter(Context context, List<Event> events) {
		this.context = context;
		setEventList(events);
	}

	public void setEventList(List<Event> events) {
		// A null list becomes empty; any other list is stored as given, so later changes to it
		// show through the adapter.
		this.events = events == null ? new ArrayList<Event>() : events;
	}

	public void setOnEventItemClickListener(EventItemClickListener l) {
		listener = l;
	}

	@Override
	public int getCount() {
		return events.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		Event event = events.get(position);
		// The tag lets onClick recover this page's event without tracking positions.
		image.setTag(R.id.event_item, event);
		image.setOnClickListener(this);
		Glide.with(context).load(event.getEventImageUrl()).placeholder(R.drawable.no_image_icon).into(image);
		container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The view itself is the page key that isViewFromObject compares by identity.
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone makes the pager rebuild all pages after
		// notifyDataSetChanged, so a new list shows.
		return POSITION_NONE;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onItemClick((Event) v.getTag(R.id.event_item));
		}
	}
}
