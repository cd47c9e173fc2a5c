/*
 * Backs a list of services shown as full-width image rows whose order can be changed. Callers move
 * an item by removing it at one position and inserting it at another, and each call redraws.
 * getOrderedServices then writes each item's current index into it as its order number. Five fixed
 * service ids use bundled drawables as row backgrounds, and every other id loads its main image
 * URL with Glide at screen width and row height.
 */
package com.telrodex.csmetro.home.spservice.nonnfc;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telrodex.csmetro.R;
import com.telrodex.csmetro.gateway.model.spservice.Service;
import com.telrodex.framework.util.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class NonNFCServiceAdapter extends BaseAdapter{

	private  static  final String TAG = "NonNFCServiceAdapter";

	private ArrayList<Service> services;
	private Context context;
	private int screenWidth;
	private int thumbWidth;
	private int width,height;
	private Resources resources;

	private Drawable defaultDrawable;
	private Drawable hoverDrawable;
	private Drawable pressedDrawable;
	private Drawable selectedDrawable;
	private Drawable disabledDrawable;

	private int spacing;
	private int itemHeight;

	public NonNFCServiceAdapter(Context context, ArrayList<Service> services){
		this.context = context;
		this.services = services;

		this.screenWidth = AppInfo.getScreenWidth(context);
		// 16% of the screen width, truncated. For example, 1080 px gives 172.
		this.thumbWidth = (int)( screenWidth * 0.16 );
		// Row height in pixels from a dimension resource. The constructor copies it and the screen
		// width into height and width for the row image.
		this.itemHeight = context.getResources().getDimensionPixelOffset(
				R.dimen.non_nfc_service_list_item_height);
		width = screenWidth;
		height = itemHeight;
		resources = context.getResources();
	}

	/**
	 * Removing shifts every later item down one index, and the list redraws at once.
	 */
	public void removeAt ( int position ) {
		this.services.remove(position);
		this.notifyDataSetChanged();
	}

	/**
	 * Inserting at position shifts the item already there and every later one up one index.
	 */
	public void insertAt ( Service service, int position ) {
		this.services.add(position, service);
		this.notifyDataSetChanged();
	}

	/**
	 * 获取排序调整之后的数据
	 */
	public List<Service> getOrderedServices() {
		final List<Service> services = new ArrayList<Service>();

		// Each service object is updated in place, so the order numbers stay on the shared
		// objects. The returned list is new, but it holds the same objects. For example, after
		// removeAt(3) and insertAt(s, 0), s gets order number 0 and the old items 0 to 2 get 1 to
		// 3.
		for (int i = 0; i < this.services.size(); i++) {
			final Service codeObject = this.services.get(i);
			codeObject.setOrderNum(i);
			services.add(this.getService(i));
		}

		return services;
	}

	@Override
	public int getCount() {
		return services.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getService(position);
	}

	public Service getService(int position) {
		return services.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Service service = getService(position);
		ServiceViewHolder holder = null;
		if ( convertView == null ) {
			holder = new ServiceViewHolder();
			convertView = View.inflate(this.context, R.layout.item_non_nfc_service2, null);
			holder.dragHandle = (ImageView)convertView.findViewById(R.id.drag_handle);
			// The image is sized to full screen width and item height only when the row is first
			// inflated. Recycled rows keep those params.
			holder.dragHandle.setLayoutParams(new FrameLayout.LayoutParams(width,height));
			convertView.setTag(holder);
		} else {
			holder = (ServiceViewHolder) convertView.getTag();
		}

		String id = service.getServiceId();

		holder.dragHandle.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Cancelling any pending Glide load and clearing the drawable stops a recycled row from
		// showing the previous service's image, or one that arrives late.
		Glide.clear(holder.dragHandle);
		holder.dragHandle.setImageDrawable(null);

		// Known ids set a background resource rather than the image drawable. All other ids go
		// through Glide at the same pixel size as the view.
		if(id.equals("100008")){
			holder.dragHandle.setBackgroundResource(R.drawable.pic_home_ticket);
		}else if(id.equals("100007")){
			holder.dragHandle.setBackgroundResource(R.drawable.pic_home_watch);
		}else if(id.equals("100011")){
			holder.dragHandle.setBackgroundResource(R.drawable.pic_home_forme);
		}else if(id.equals("100014")){
			holder.dragHandle.setBackgroundResource(R.drawable.pic_home_coffee);
		}else if(id.equals("100015")){
			holder.dragHandle.setBackgroundResource(R.drawable.pic_home_money);
		}else {
			Glide.with(context).load(service.getAppMainImageUrl()).centerCrop().override(screenWidth, itemHeight).into(
					holder.dragHandle);
		}

		if ( !TextUtils.isEmpty(service.getServiceId()) ) {
		}

		return convertView;
	}

	/**
	 * Cached on each row's tag. getView fills only dragHandle.
	 */
	class ServiceViewHolder {
		View overlay;
		ImageView deleteIcon;
		ImageView dragHandle;
		TextView nameView;

		void showOverlay() {
			this.overlay.setVisibility(View.VISIBLE);
			this.deleteIcon.setVisibility(View.VISIBLE);
		}

		void hideOverlay() {
			this.overlay.setVisibility(View.GONE);
			this.deleteIcon.setVisibility(View.GONE);
		}
	}

}
