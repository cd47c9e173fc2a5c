/*
 * Binds each PurchaseOrder in the shared list to one row of the order list: product name, start
 * and end stations, status, order date and price. Rows are recycled through a ViewHolder stored in
 * the view's tag, so views are looked up only once per inflated row. The list is held by
 * reference, so the owner can change it and call notifyDataSetChanged without giving the adapter a
 * new list.
 */
package com.telrodex.csmetro.singleticket.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.gateway.model.singleticket.PurchaseOrder;
import com.telrodex.csmetro.singleticket.SingleTicketHelper;
import com.telrodex.framework.util.AppStateUtil;

import java.util.ArrayList;

public class OrderListAdapter extends BaseAdapter {

    Context context;

    private ArrayList<PurchaseOrder> orders;

    /**
     * Sets the status text for a row from the order's status code and the order itself.
     */
    private SingleTicketHelper statusHelper;

    public OrderListAdapter(Context context, ArrayList<PurchaseOrder> orders) {
        this.context = context;
        this.orders = orders;
        statusHelper = new SingleTicketHelper(context);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the row position, so ids change whenever the list is cleared or
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PurchaseOrder order = (PurchaseOrder) getItem(position);
        ViewHolder holder = null;
        // A null convertView means no recycled row is available: inflate one and cache its six
        // TextViews in a new holder; otherwise reuse the holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_st_order_list, null);
            holder.orderTypeView = (TextView) convertView.findViewById(R.id.orderType);
            holder.startStationView = (TextView) convertView.findViewById(R.id.tv_start);
            holder.endStationView = (TextView) convertView.findViewById(R.id.tv_end);
            holder.statusView = (TextView) convertView.findViewById(R.id.tv_order_status);
            holder.orderTimeView = (TextView) convertView.findViewById(R.id.tv_order_time);
            holder.priceView = (TextView) convertView.findViewById(R.id.orderPrice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.startStationView.setText(order.getPickupStationNameZH());

        // A null or empty drop-off station name falls back to the st_station_no_end text, so a
        // recycled row never keeps the previous order's end station.
        if (order.getGetoffStationNameZH() != null && !order.getGetoffStationNameZH().equals(""))
            holder.endStationView.setText(order.getGetoffStationNameZH());
        else
            holder.endStationView.setText(context.getString(R.string.st_station_no_end));

        int orderStatus = order.getOrderStatus();
        statusHelper.setOrderStatus(holder.statusView,orderStatus,order);

        holder.orderTypeView.setText(order.getProductName());
        // Builds the price as the currency string followed by the formatted ticket amount.
        holder.priceView.setText(new StringBuffer(10).append(context.getString(R.string.st_renminbi)).append(AppStateUtil.formatAmount(order.getTicketAmount())));
        holder.orderTimeView.setText(order.getOrderDate());

        return convertView;
    }

    class ViewHolder {
        TextView orderTypeView;
        TextView startStationView;
        TextView endStationView;
        TextView statusView;
        TextView orderTimeView;
        TextView priceView;
    }
}
