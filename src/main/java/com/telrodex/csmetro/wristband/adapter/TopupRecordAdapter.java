/*
 * A list adapter for top-up orders. Each row shows the labelled order number, the date, the amount
 * with a currency sign, the status text mapped from a numeric status string, and the subway card
 * number. All labels are resolved once in the constructor. Rows with status 2 show a refund button
 * whose tag is the record, together with the listener from setClickListener. That listener is
 * attached when a row is bound, so it should be set before rows are drawn.
 */
package com.telrodex.csmetro.wristband.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.gateway.model.spservice.TopupRecord;
import com.telrodex.framework.util.AppStateUtil;

import java.util.List;

public class TopupRecordAdapter extends BaseAdapter {

    private List<TopupRecord> records;
    private TopupViewHolder holder;
    private LayoutInflater inflater;
    /**
     * Null until setClickListener is called; rows bound earlier keep the value that was current
     * when they were bound.
     */
    private View.OnClickListener clickListener;
    private Context context;
    /**
     * The labels are resolved once so that getView does no resource lookups per row.
     */
    private final String orderNumLabel;
    private final String paidStatusLabel;
    private final String topupStatusLabel;
    private final String topupSuccessStatusLabel;
    private final String refundStatusLabel;
    private final String invalidStatusLabel;
    private String subwayCardLabel;
    private String unknownLabel;
    private String topupLabel;

    static class TopupViewHolder {
        TextView orderIdView;
        TextView statusView;
        TextView deviceView;
        TextView dateView;
        TextView amountView;
        Button refundButton;
    }

    public TopupRecordAdapter(Context context, List<TopupRecord> records) {
        this.records = records;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resources resources = context.getResources();
        this.orderNumLabel = resources.getString(R.string.st_order_num);
        this.paidStatusLabel = resources.getString(R.string.wristband_paid);
        this.topupStatusLabel = resources.getString(R.string.wristband_topup);
        this.topupSuccessStatusLabel = resources.getString(R.string.wristband_topup_success);
        this.refundStatusLabel = resources.getString(R.string.wristband_refund);
        this.invalidStatusLabel = resources.getString(R.string.wristband_invalid);
        this.subwayCardLabel = context.getString(R.string.subway_card);
        this.unknownLabel = context.getString(R.string.unknown);
        this.topupLabel = context.getString(R.string.topup);
    }

    public void setRecords(List<TopupRecord> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.records.size();
    }

    @Override
    public Object getItem(int position) {
        return this.records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_wristband_order, null, false);
            this.holder = new TopupViewHolder();
            this.holder.orderIdView = (TextView) convertView.findViewById(R.id.tv_order_id);
            this.holder.statusView = (TextView) convertView.findViewById(R.id.tv_order_status);
            // The status view is made visible once at inflation and is never hidden afterwards.
            this.holder.statusView.setVisibility(View.VISIBLE);
            this.holder.deviceView = (TextView) convertView.findViewById(R.id.tv_device_name);
            this.holder.dateView = (TextView) convertView.findViewById(R.id.tv_order_date);
            this.holder.amountView = (TextView) convertView.findViewById(R.id.tv_order_amount);
            this.holder.refundButton = (Button) convertView.findViewById(R.id.btn_order_refund);
            convertView.setTag(this.holder);
        } else {
            this.holder = (TopupViewHolder) convertView.getTag();
        }

        this.holder.orderIdView.setText(this.orderNumLabel + ":" + this.records.get(position).getOrderNo());
        this.holder.dateView.setText(this.records.get(position).getOrderDate());
        this.holder.amountView.setText("\u00a5" + AppStateUtil.formatAmount(this.records.get(position).getAmount()));
        // The status arrives as a string and is parsed with Integer.parseInt, which throws
        // NumberFormatException on non-numeric text.
        this.holder.statusView.setText(getStatusText(Integer.parseInt(this.records.get(position).getOrderStatus())));
        // Only status 2, the one labelled as paid, offers a refund. The tag lets the shared click
        // listener tell which record was tapped through getTag.
        if (Integer.parseInt(this.records.get(position).getOrderStatus()) == 2) {
            this.holder.refundButton.setVisibility(View.VISIBLE);
            this.holder.refundButton.setTag(this.records.get(position));
            this.holder.refundButton.setOnClickListener(this.clickListener);
        } else {
            // INVISIBLE keeps the button's space so rows stay aligned, and it resets recycled rows
            // that were last bound to a status-2 record.
            this.holder.refundButton.setVisibility(View.INVISIBLE);
        }
        // Check logicCardNo
        String logicCardNo = this.records.get(position).getLogicCardNum();
        // A null or empty card number is shown as the unknown label.
        if (TextUtils.isEmpty(logicCardNo)) {
            this.holder.deviceView.setText(this.subwayCardLabel + ":" + this.unknownLabel);
        } else {
            this.holder.deviceView.setText(this.subwayCardLabel + ":" + logicCardNo);
        }
        return convertView;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Maps the codes 2, 3, 4, 5 and 99 to their labels, and any other code leaves the status text
     * empty. For example, 3 gives the refund label and 7 gives nothing.
     */
    private String getStatusText(int status) {
        String statusText = "";
        switch (status) {
            case 2:
                statusText = paidStatusLabel;
                break;
            case 3:
                statusText = refundStatusLabel;
                break;
            case 4:
                statusText = topupStatusLabel;
                break;
            case 5:
                statusText = topupSuccessStatusLabel;
                break;
            case 99:
                statusText = invalidStatusLabel;
                break;
        }
        return statusText;
    }

}
