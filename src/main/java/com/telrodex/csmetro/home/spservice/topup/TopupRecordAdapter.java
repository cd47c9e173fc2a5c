/*
 * Lists card top-up records. Each row shows the order number, the order date, the amount with a
 * "¥" prefix and the card number, or an unknown label when the number is empty. The order status
 * decides the rest of the row: 1 shows a pay button, 2 shows a rewrite-card button plus a refund
 * button, and 4 shows a sync button. Any other status hides the buttons and shows a text label
 * from statusText. Each visible button carries its record in its tag and gets the single listener
 * from setClickListener, so the listener tells rows apart by tag. All labels are read from
 * resources once, in the constructor.
 */
package com.telrodex.csmetro.home.spservice.topup;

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

/**
 * Description:卡片充值记录列表adapter<br>
 */

public class TopupRecordAdapter extends BaseAdapter {

    private List<TopupRecord> records;
    private LayoutInflater inflater;
    private View.OnClickListener clickListener;
    private Context context;

    /**
     * Label strings are resolved once here, so binding a row never touches resources.
     */
    private final String orderNumLabel;
    private final String prePayLabel;
    private final String topupLabel;
    private final String rewriteCardLabel;
    private final String refundLabel;
    private final String invalidLabel;
    private final String topupSuccessLabel;
    private final String syncLabel;
    private String cardLabel;
    private String unknownLabel;
    private String topupText;

    public TopupRecordAdapter(Context context, List<TopupRecord> records) {
        this.records = records;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resources res = context.getResources();
        orderNumLabel = res.getString(R.string.st_order_num);
        prePayLabel = res.getString(R.string.pre_pay);
        topupLabel = res.getString(R.string.wristband_topup);
        rewriteCardLabel = res.getString(R.string.re_write_card);
        refundLabel = res.getString(R.string.wristband_refund);
        invalidLabel = res.getString(R.string.wristband_invalid);
        topupSuccessLabel = res.getString(R.string.wristband_topup_success);
        syncLabel = res.getString(R.string.sync_order);
        cardLabel = context.getString(R.string.subway_card);

        unknownLabel = context.getString(R.string.unknown);
        topupText = context.getString(R.string.topup);
    }

    public void setRecords(List<TopupRecord> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the holder of the last row bound, reused on the next getView call.
     */
    private TopupViewHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_wristband_order, null, false);
            holder = new TopupViewHolder();
            //取得控件
            holder.orderIdView = (TextView) convertView.findViewById(R.id.tv_order_id);
            holder.statusView = (TextView) convertView.findViewById(R.id.tv_order_status);
            holder.deviceView = (TextView) convertView.findViewById(R.id.tv_device_name);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_order_date);
            holder.amountView = (TextView) convertView.findViewById(R.id.tv_order_amount);
            holder.refundButton = (Button) convertView.findViewById(R.id.btn_order_refund);
            holder.payButton = (Button) convertView.findViewById(R.id.btn_order_pay);

            convertView.setTag(holder);
        } else {
            holder = (TopupViewHolder) convertView.getTag();
        }
        //设置控件值
        holder.orderIdView.setText(orderNumLabel + ":" + records.get(position).getOrderNo());//订单号
        holder.dateView.setText(records.get(position).getOrderDate());//订单时间
        holder.amountView.setText("¥" + AppStateUtil.formatAmount(records.get(position).getAmount()));//充值金额
        //处于不同的状态处理
        if (Integer.parseInt(records.get(position).getOrderStatus()) == 1) {
            holder.payButton.setVisibility(View.VISIBLE);
            holder.statusView.setVisibility(View.GONE);
            holder.payButton.setText(prePayLabel);
            // The record is stored in the button's tag, so the shared listener knows which order
            // was tapped.
            holder.payButton.setTag(records.get(position));
            holder.refundButton.setVisibility(View.GONE);
        } else if (Integer.parseInt(records.get(position).getOrderStatus()) == 2) {
            holder.refundButton.setVisibility(View.VISIBLE);
            holder.refundButton.setTag(records.get(position));
            holder.payButton.setVisibility(View.VISIBLE);
            holder.statusView.setVisibility(View.GONE);
            holder.payButton.setText(rewriteCardLabel);
            holder.payButton.setTag(records.get(position));
            holder.refundButton.setOnClickListener(clickListener);
        } else if (Integer.parseInt(records.get(position).getOrderStatus()) == 4) {
            holder.payButton.setVisibility(View.VISIBLE);
            holder.statusView.setVisibility(View.GONE);
            holder.payButton.setText(syncLabel);
            holder.payButton.setTag(records.get(position));
            holder.refundButton.setVisibility(View.GONE);
        } else {
            holder.statusView.setVisibility(View.VISIBLE);
            holder.payButton.setVisibility(View.GONE);
            holder.statusView.setText(statusText(Integer.parseInt(records.get(position).getOrderStatus())));
            holder.refundButton.setVisibility(View.GONE);
        }
        //设置点击监听
        if (holder.payButton.getVisibility() == View.VISIBLE) {
            holder.payButton.setOnClickListener(clickListener);
        }

        if (holder.refundButton.getVisibility() == View.VISIBLE) {
            holder.refundButton.setOnClickListener(clickListener);
        }
        //卡号不为空时显示卡号
        String logicCardNum = records.get(position).getLogicCardNum();
        // Both null and empty card numbers fall back to the unknown label.
        if (TextUtils.isEmpty(logicCardNum)) {
            holder.deviceView.setText(cardLabel + ":" + unknownLabel);
        } else {
            holder.deviceView.setText(cardLabel + ":" + logicCardNum);
        }
        return convertView;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    //处于某状态显示为该状态的值
    private String statusText(int status) {
        // getView only calls this for statuses other than 1, 2 and 4, so in practice it shows 3, 5
        // and 99. Any other number, for example 7, yields empty text.
        String text = "";
        switch (status) {
            case 1:
                text = prePayLabel;
                break;
            case 2:
                text = rewriteCardLabel;
                break;
            case 3:
                text = refundLabel;
                break;
            case 4:
                text = topupLabel;
                break;
            case 5:
                text = topupSuccessLabel;
                break;
            case 99:
                text = invalidLabel;
                break;
            default:
                break;
        }
        return text;
    }

    /**
     * Static holder stored on each row's tag. It caches the row's text views and both buttons so
     * they are looked up once per inflated row.
     */
    static class TopupViewHolder {
        TextView orderIdView;
        TextView statusView;
        TextView deviceView;
        TextView dateView;
        TextView amountView;
        Button refundButton;
        Button payButton;
    }

}
