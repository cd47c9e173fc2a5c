/*
 * Binds a list of Coupon objects to ListView rows. Each new row is inflated from
 * R.layout.item_my_coupon once, and its views are cached in a CouponViewHolder kept in the row's
 * tag. The label format strings are read from resources in the constructor. getView fills them
 * with each coupon's dates, area, pay way and amount, and the coupon's status picks the row
 * background. Items must hold only Coupon objects, because getView casts each one.
 */
package com.garnonix.wallet.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnonix.wallet.R;
import com.garnonix.wallet.sdk.bean.Coupon;
import com.garnonix.wallet.util.FormatUtils;

import java.util.List;

public class CouponAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List items;
	
	/**
	 * These format strings are loaded once so getView does not read resources for every row.
	 * dateTimeLabel is filled with two values, and the other three with one each.
	 */
	private String dateTimeLabel;
	private String areaLabel;
	private String payWayLabel;
	private String amountLabel;
	
	public CouponAdapter(Context context, List items) {
		
		super();
		this.context = context;
		this.items = items;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		this.dateTimeLabel = context.getString(R.string.text_Dt_time);
		this.areaLabel = context.getString(R.string.text_area);
		this.payWayLabel = context.getString(R.string.text_pay_way);
		this.amountLabel = context.getString(R.string.text_amount);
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
		// The id is just the position, so it does not follow an item if the list is reordered.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		CouponViewHolder holder;
		
		// A new row looks up its views once. A recycled row reuses the holder from its tag, so
		// every row's tag must be a CouponViewHolder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_coupon, null);
			holder = new CouponViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CouponViewHolder)convertView.getTag();
		}
		
		Coupon coupon = (Coupon)items.get(position);
		// Status 0, 1 and 2 select the unused, used and discard backgrounds. Any other value clears
		// the background.
		switch (coupon.getStatus()) {
			case 0:
				holder.background.setBackgroundResource(R.drawable.bg_coupon_unused);
				break;
			case 1:
				holder.background.setBackgroundResource(R.drawable.bg_coupon_used);
				break;
			case 2:
				holder.background.setBackgroundResource(R.drawable.bg_coupon_discard);
				break;
			default:
				holder.background.setBackgroundResource(0);
				break;
		}
		// A recycled row is cleared first, so absent fields do not show the previous coupon's.
		holder.nameView.setText("");
		holder.areaView.setText("");
		holder.payWayView.setText("");
		holder.memoView.setText("");
		holder.merchantView.setText("");
		
		holder.dtTimeView.setText(String.format(dateTimeLabel,
				FormatUtils.toDotDate(coupon.getDtStart()), TextUtils.isEmpty(coupon.getDtEnd()) ? 
				context.getString(R.string.text_no_end_time): FormatUtils.toDotDate(coupon.getDtEnd())));
		if (FormatUtils.isValidString(coupon.getName())) {
			holder.nameView.setText(coupon.getName());
		}
		if (FormatUtils.isValidString(coupon.getArea())) {
			holder.areaView.setText(String.format(areaLabel, coupon.getArea()));
		}
		if (FormatUtils.isValidString(coupon.getPayWay())) {
			holder.payWayView.setText(String.format(payWayLabel, coupon.getPayWay()));
		}
		if (FormatUtils.isValidString(coupon.getMemo())) {
			// The memo is parsed as HTML, so tags in it show as styling rather than as literal
			// text.
			holder.memoView.setText(Html.fromHtml(coupon.getMemo()));
		}
		// The amount is turned into a string only for the validity check. The original value is
		// what fills amountLabel.
		if (FormatUtils.isValidString(coupon.getAmount() + "")) {
			holder.amountView.setText(String.format(amountLabel, coupon.getAmount()));
		}
		if (FormatUtils.isValidString(coupon.getBelongMerchants())) {
			holder.merchantView.setText(coupon.getBelongMerchants());
		}
		return convertView;
	}

	/**
	 * Holds the row's eight views, found once in the constructor, so recycled rows skip
	 * findViewById.
	 */
	protected class CouponViewHolder {
		
		private TextView dtTimeView;
		private TextView nameView;
		private TextView areaView;
		private TextView payWayView;
		private TextView memoView;
		private TextView amountView;
		private TextView merchantView;
		private RelativeLayout background;
		
		public CouponViewHolder(View view) {
			dtTimeView = (TextView)view.findViewById(R.id.coupon_dt_time_tv);
			nameView = (TextView)view.findViewById(R.id.coupon_name_tv);
			areaView = (TextView)view.findViewById(R.id.coupon_area_tv);
			payWayView = (TextView)view.findViewById(R.id.coupon_payWay_tv);
			memoView = (TextView)view.findViewById(R.id.coupon_memo_tv);
			amountView = (TextView)view.findViewById(R.id.coupon_amount_tv);
			merchantView = (TextView)view.findViewById(R.id.coupon_belong_merchants_tv);
			background = (RelativeLayout)view.findViewById(R.id.bg);
		}
	}
}
