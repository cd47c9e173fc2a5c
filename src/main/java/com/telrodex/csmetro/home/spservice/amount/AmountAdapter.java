/*
 * Adapter for a list of top-up amounts that highlights at most one entry. Each row shows the
 * integer as text. The row whose position equals selectedPosition has its text view marked
 * selected, which lets the layout's state drawables style it. Calling setSelectedPosition redraws
 * all rows.
 */
package com.telrodex.csmetro.home.spservice.amount;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrodex.csmetro.R;

import java.util.ArrayList;

/**
 * Description:充值金额通用adapter<br>
 */

public class AmountAdapter extends BaseAdapter {

    private ArrayList<Integer> amounts;
    private Context context;

    public AmountAdapter(Context context, ArrayList<Integer> amounts) {
        this.amounts = amounts;
        this.context = context;
    }

    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int selectedPosition = -1;

    public void setSelectedPosition(int position){
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return amounts.size();
    }

    @Override
    public Object getItem(int position) {
        return amounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AmountViewHolder holder;
        if(convertView ==null){
            holder = new AmountViewHolder();
            convertView = View.inflate(context, R.layout.item_amount,null);

            holder.amountView = (TextView) convertView.findViewById(R.id.tv_number);

            convertView.setTag(holder);
        }else{
            holder = (AmountViewHolder) convertView.getTag();
        }

        // String.valueOf shows the raw integer, for example 50 becomes "50", with no unit or
        // formatting.
        holder.amountView.setText(String.valueOf(amounts.get(position)));

        // Both states are set explicitly, because a recycled row could still carry the selected
        // state of the position it showed before.
        if(selectedPosition == position){
            holder.amountView.setSelected(true);
        }else{
            holder.amountView.setSelected(false);
        }

        return convertView;
    }

    class AmountViewHolder {
        TextView amountView;
    }
}
