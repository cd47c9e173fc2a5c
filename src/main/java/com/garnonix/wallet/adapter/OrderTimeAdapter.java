/*
 * Shows each SecurityQuestion's question text as one list row. New rows are inflated from the
 * caller's layout, and recycled rows are reused through a holder kept in the view tag.
 */
package com.garnonix.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnonix.wallet.R;
import com.garnonix.wallet.sdk.bean.SecurityQuestion;

import java.util.List;

/**
 * List adapter with one text line per question. Items must hold only SecurityQuestion objects, and
 * layoutId must contain R.id.order_time.
 */
public class OrderTimeAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	private List items;
	/**
	 * The row layout is supplied by the caller and inflated for each new row.
	 */
	private int layoutId;
	
	public OrderTimeAdapter(Context context, List items, int layoutId) {
		
		super();
		this.context = context;
		this.items = items;
		this.layoutId = layoutId;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they change whenever the list changes.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		TextView orderTimeView;
		
		// Only new rows do the findViewById lookup. Recycled rows take the TextView from the
		// holder, which is why every row must carry an OrderTimeViewHolder tag.
		if (convertView == null) {
			convertView = inflater.inflate(layoutId, null);
			orderTimeView = (TextView)convertView.findViewById(R.id.order_time);
			OrderTimeViewHolder holder = new OrderTimeViewHolder();
			holder.orderTimeView = orderTimeView;
			convertView.setTag(holder);
		} else {
			OrderTimeViewHolder viewHolder = (OrderTimeViewHolder)convertView.getTag();
			orderTimeView = viewHolder.orderTimeView;
		}
		
		SecurityQuestion question = (SecurityQuestion)items.get(position);
		orderTimeView.setText(question.getQuestion());
		
		return convertView;
	}
	
	class OrderTimeViewHolder  {
		
		public TextView orderTimeView;
	}
}
