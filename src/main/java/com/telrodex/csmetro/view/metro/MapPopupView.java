/*
 * Popup shown over the metro map for one or more overlapping stations: a list shows the stations,
 * tapping a row makes it the selection, and the start and end buttons report that selection to a
 * PopupListener. setStationList fills the list and defaults the selection to the first station.
 * PopupItemClickListener writes selectedIndex and selectedStation directly, then refreshes the
 * adapter. The adapter reads selectedIndex while drawing rows, so the check markers follow the
 * tap.
 */
package com.telrodex.csmetro.view.metro;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.gateway.model.singleticket.StationCode;
import com.telrodex.csmetro.singleticket.service.StationService;
import com.telrodex.csmetro.view.RoundLineNameView;
import com.telrodex.framework.util.AppInfo;
import com.telrodex.framework.util.AppStateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：地图弹出窗
 */
public class MapPopupView extends LinearLayout implements View.OnClickListener {

	/** 标记 */
	private static final String TAG = "MapPopupView";

	private View contentView;
	/** 起始站按钮 */
	private Button startButton;
	/** 目的站按钮 */
	private Button endButton;
	/** 重叠的站点列表 */
	private ListView stationListView;
	/** 站点列表适配器 */
	StationAdapter adapter;
	/** 回调监听器 */
	private PopupListener listener;

	/** 上下文对象 */
	private Context context;
	/** 站点查询服务 */
	private StationService stationService;
	/** 选中的站点 */
	StationCode selectedStation;
	/** 站点列表 */
	private List<StationCode> stations = new ArrayList<StationCode>();
	/** 选中项索引 */
	int selectedIndex = 0;

	public MapPopupView(Context context) {
		super(context);
		initViews(context);
	}

	public void setListener(PopupListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置站点列表数据
	 * 
	 * @param stations
	 *            站点列表
	 */
	public void setStationList(List<StationCode> stations) {
		// The index is reset even when the new list is null or empty; in that case the adapter and
		// selectedStation keep their previous contents.
		selectedIndex = 0;
		if (stations != null && stations.size() > 0) {
			selectedStation = stations.get(0);
			// When the service rejects the list, only the first station is shown, copied into this
			// view's own list so the adapter receives a one-item list.
			if (stationService.checkStationList(stations)) {
				adapter.setStations(stations);
			} else {
				this.stations.clear();
				this.stations.add(selectedStation);
				adapter.setStations(this.stations);
			}
		}
	}

	/**
	 * 初始化视图
	 */
	private void initViews(Context context) {
		this.context = context;
		// 把xml增加到该View里
		contentView = inflate(context, R.layout.layout_popup, this);
		// 起始站按钮
		startButton = (Button) this.findViewById(R.id.btn_start_station);
		// 目的站按钮
		endButton = (Button) this.findViewById(R.id.btn_end_station);
		// 站点列表
		stationListView = (ListView) this.findViewById(R.id.lv_station);

		// 事件监听器
		startButton.setOnClickListener(this);
		endButton.setOnClickListener(this);

		// 站点查询服务
		stationService = BizApplication.getInstance().getStationService();

		adapter = new StationAdapter();

		// 重叠站点列表
		stationListView.setAdapter(adapter);

		// The item listener receives this view so it can change selectedIndex and selectedStation,
		// which the buttons then report.
		stationListView.setOnItemClickListener(new PopupItemClickListener(this));
	}

	/* 事件分发 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_station:
			Toast.makeText(context, "staion is clicked ", Toast.LENGTH_SHORT)
					.show();
			break;
		case R.id.btn_start_station:
			if (listener != null) {
				// Passes the current selection, which is null until a non-empty list has been set.
				listener.onStartStationSelected(selectedStation);
			}
			break;
		case R.id.btn_end_station:
			if (listener != null) {
				listener.onEndStationSelected(selectedStation);
			}
			break;
		}

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * 类说明：监听器接口
	 */
	public interface PopupListener {

		public void onStartStationSelected(StationCode station);

		public void onEndStationSelected(StationCode station);

	}

	/**
	 * 类说明：站点列表适配器
	 */
	class StationAdapter extends BaseAdapter {

		/** 站点列表 */
		private List<StationCode> stations = new ArrayList<StationCode>();

		private StationAdapter() {
		}

		@Override
		public int getCount() {
			return stations.size();
		}

		@Override
		public Object getItem(int position) {
			return stations.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final StationCode station = (StationCode) getItem(position);

			ViewHolder holder;
			// Each row is inflated once and its child views are cached in a ViewHolder tag, so
			// recycled rows skip the findViewById lookups.
			if (convertView == null) {

				holder = new ViewHolder();

				convertView = View.inflate(context,
						R.layout.item_map_pop_list, null);

				holder.stationName = (TextView) convertView
						.findViewById(R.id.tv_station);
				holder.lineName = (RoundLineNameView) convertView
						.findViewById(R.id.tv_line);
				holder.transferIcon = (ImageView) convertView
						.findViewById(R.id.img_transfer);
				holder.lineDivider = (ImageView) convertView
						.findViewById(R.id.line);
				holder.checkContainer = (FrameLayout) convertView
						.findViewById(R.id.frl_check_bg);
				holder.checkIcon = (ImageView) convertView
						.findViewById(R.id.img_check);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The divider is hidden only under the last row; for example, with three stations,
			// only row 2 has none.
			if (getCount() - 1 == position) {
				holder.lineDivider.setVisibility(View.GONE);
			} else {
				holder.lineDivider.setVisibility(View.VISIBLE);
			}

			// Check markers appear only when there is more than one station to choose from. The
			// selected row takes the station's line colour as its background and shows the check
			// icon; the other rows stay transparent and show the marquee icon.
			if (getCount() > 1) {
				holder.checkContainer.setVisibility(View.VISIBLE);
				holder.checkIcon.setVisibility(View.VISIBLE);
				
				if (position == selectedIndex) {
					holder.checkContainer.setBackgroundColor(AppStateUtil
							.parseColor(station.getLineBgColor()));
					holder.checkIcon
							.setBackgroundResource(R.drawable.icon_check);
				} else {
					holder.checkContainer.setBackgroundColor(getResources().getColor(
							R.color.transparent));
					holder.checkIcon
							.setBackgroundResource(R.drawable.icon_marquee);
				}
			} else {
				holder.checkContainer
						.setVisibility(View.GONE);
				holder.checkIcon.setVisibility(View.GONE);
			}

			holder.bind(station);

			return convertView;
		}

		/**
		 * 设置站点列表数据
		 * 
		 * @param stations
		 *            站点列表
		 */
		public void setStations(List<StationCode> stations) {
			// The incoming list is copied, so later changes to the caller's list don't reach the
			// adapter until setStations is called again.
			this.stations.clear();
			this.stations.addAll(stations);
			notifyDataSetChanged();
		}

		/**
		 * 类说明：ViewHolder
		 */
		class ViewHolder {

			TextView stationName;

			RoundLineNameView lineName;

			ImageView transferIcon;

			ImageView lineDivider;

			FrameLayout checkContainer;
			
			ImageView checkIcon;

			/**
			 * Names longer than four characters after trimming use the linename text size
			 * dimension, and shorter names use the button size. The pixel size is divided by the
			 * density because setTextSize(float) reads its argument in sp; for example, 24 px at
			 * density 2 becomes 12.
			 */
			public void bind(StationCode station) {
				if (station.getStationNameZH().trim().length() > 4) {
					stationName
							.setTextSize( getResources()
											.getDimensionPixelSize(
													R.dimen.st_map_pop_linename_textsize)
									/ AppInfo.getDensity(context));
				} else {
					stationName
							.setTextSize(
									getResources()
											.getDimensionPixelSize(
													R.dimen.st_map_pop_btn_textsize)
									/ AppInfo.getDensity(context));
				}
				stationName.setText(station.getStationNameZH());

				// A transfer station, marked by "y" in any case, shows its line badge only when
				// the list has several rows. When it is the only station, it shows the transfer
				// icon in place of a line.
				String isTransfer = station.getTransferYn();
				if (!TextUtils.isEmpty(isTransfer)
						&& isTransfer.equalsIgnoreCase("y")) {
					if (adapter.getCount() > 1) {
						bindLine(station);
					} else {
						lineName.setVisibility(View.GONE);
						transferIcon.setVisibility(View.VISIBLE);
					}
				} else {
					bindLine(station);
				}
			}

			/**
			 * Shows the line badge in place of the transfer icon. The text size depends on whether
			 * the short name has more than one character, and the badge is tinted with the line's
			 * colour.
			 */
			private void bindLine(StationCode station) {
				lineName.setVisibility(View.VISIBLE);
				transferIcon.setVisibility(View.GONE);
				if (station.getLineShortName().length() > 1) {
					lineName.setTextSize(getResources()
							.getDimensionPixelSize(
									R.dimen.st_order_line_name_size)
							/ AppInfo.getDensity(context));
				} else {
					lineName.setTextSize(getResources()
							.getDimensionPixelSize(
									R.dimen.st_order_line_name_size2)
							/ AppInfo.getDensity(context));
				}
				lineName.setText(station.getLineShortName());
				lineName.setBackgroundColor(AppStateUtil.parseColor(station
						.getLineBgColor()));
			}

		}
	}

}
