/*
 * Fills list rows for pay ways: a name, optional card info, optional content, and a logo loaded
 * from a URL into an ImageView. New rows are inflated from the caller's layout, and their four
 * views are cached in a PayWayViewHolder on the tag; recycled rows reuse it. Items must hold only
 * PayWay objects, because getView casts each one.
 */
package com.garnonix.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnonix.wallet.R;
import com.garnonix.wallet.sdk.bean.PayWay;
import com.garnonix.wallet.util.ImageLoader;
import com.garnonix.wallet.util.FormatUtils;

import java.util.List;

public class PayWayAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	private List items;
	private int layoutId;
	/**
	 * One loader per adapter, shared by every row it draws.
	 */
	private ImageLoader imageLoader = new ImageLoader();
	
	public PayWayAdapter(Context context, List items, int layoutId) {
		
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
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		PayWayViewHolder holder;
		
		if (convertView == null) {
			holder = new PayWayViewHolder();
			convertView = inflater.inflate(layoutId, null);
			holder.icon = (ImageView)convertView.findViewById(R.id.pan_way_icon);
			holder.payWayName = (TextView)convertView.findViewById(R.id.pay_way_name);
			holder.content = (TextView)convertView.findViewById(R.id.pay_way_content);
			holder.cardInfo = (TextView)convertView.findViewById(R.id.card_info);
			convertView.setTag(holder);
		} else {
			holder = (PayWayViewHolder)convertView.getTag();
		}
		
		PayWay payWay = (PayWay)items.get(position);
		
		String name = payWay.getWayName();
		String content = payWay.getContent();
		String iconUrl = payWay.getLogoUrl();
		String cardInfo = payWay.getExtraText();
		
		if (FormatUtils.isValidString(name)) {
			holder.payWayName.setText(name);
		}
		// Card info and content use GONE when absent, so the row collapses instead of keeping
		// blank space. A recycled row therefore does not show the previous item's text in these
		// two views.
		if (FormatUtils.isValidString(cardInfo)) {
			holder.cardInfo.setVisibility(View.VISIBLE);
			holder.cardInfo.setText(cardInfo);
		} else {
			holder.cardInfo.setVisibility(View.GONE);
		}
		// Content must also have something left after trim, so a string of only spaces hides the
		// view.
		if (FormatUtils.isValidString(content) && content.trim().length() > 0) {
			holder.content.setVisibility(View.VISIBLE);
			holder.content.setText(content);
		} else {
			holder.content.setVisibility(View.GONE);
		}
		if (FormatUtils.isValidString(iconUrl)) {
			// Errors from the loader are printed and dropped, so one bad logo URL does not stop
			// the row from being returned.
			try {
				imageLoader.displayImage(holder.icon, iconUrl, R.drawable.no_image_icon);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Without a URL, the placeholder is set directly, replacing any logo a recycled row
			// still had.
			holder.icon.setImageResource(R.drawable.no_image_icon);
		}
		return convertView;
	}
	
	private class PayWayViewHolder  {
		
		public ImageView icon;
		public TextView payWayName;
		public TextView content;
		public TextView cardInfo;
	}
}
