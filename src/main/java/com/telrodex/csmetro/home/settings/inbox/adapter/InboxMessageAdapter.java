/*
 * Backs a list of inbox messages, filling each row with the title, creation time and a read or
 * unread icon. In edit mode the row shows a checkbox in place of the arrow. The checkbox state
 * comes from a static map from position to Boolean, which selectPosition rebuilds when the adapter
 * is built, when the list is replaced and when edit mode changes. Because getView unboxes that
 * map's value in edit mode, every shown position needs an entry before the list redraws in edit
 * mode. The map is static, so all instances share it, each constructor replaces it, and
 * setCheckStates can swap it from outside.
 */
package com.telrodex.csmetro.home.settings.inbox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.gateway.model.inbox.InboxMessage;

import java.util.HashMap;
import java.util.List;

public class InboxMessageAdapter extends BaseAdapter{
	private List<InboxMessage> messages;
	private LayoutInflater inflater;
	/**
	 * Holds the holder of the row most recently bound, reused on the next getView call.
	 */
	private InboxViewHolder holder;
	// 是否处于编辑模式
	private boolean editMode = false;
	// 用于记录每个CheckBox的状态，并保证最多只选一个
	private static HashMap<Integer, Boolean> checkStates;
	
	public InboxMessageAdapter(Context context, List<InboxMessage> messages){
		this.messages = messages;
		this.inflater = LayoutInflater.from(context);
		
		checkStates = new HashMap<Integer, Boolean>();
		// No index equals -1, so every current position starts unchecked.
		selectPosition(-1);
	}
	
	/**
	 * Writes one entry per index from 0 to size-1, with true only where the index equals pos. For
	 * example, pos 2 with 4 messages gives {0:false, 1:false, 2:true, 3:false}. Entries are only
	 * put, never removed, and a null list writes nothing.
	 */
	private void selectPosition(int pos) {
        // 重置，确保最多只有一项被选中
        if (messages != null) {
            for (int i = 0; i < messages.size(); i++) {
                if (i == pos) {
                	getCheckStates().put(i, true);
                } else {
                	getCheckStates().put(i, false);
                }
            }
        }

    }
	
	public static HashMap<Integer, Boolean> getCheckStates(){
		return checkStates;
	}
	
	public static void setCheckStates(HashMap<Integer, Boolean> checkStates){
		InboxMessageAdapter.checkStates = checkStates;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view shows nothing rather than failing.
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public boolean isEditMode(){
		return editMode;
	}
	
	/**
	 * Rebuilds the selection before switching the flag and redrawing, so the redraw already sees
	 * the new checkbox states.
	 */
	public void setEditMode(boolean editMode, int pos){
		this.selectPosition(pos);
		this.editMode = editMode;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_inbox_item, null);
			holder = new InboxViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.mesageTitle);
			holder.dateView = (TextView) convertView.findViewById(R.id.mesageDate);
			holder.statusView = (ImageView) convertView.findViewById(R.id.messageStatus);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.img_arrow);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_item);
			convertView.setTag(holder);
		} else {
			holder = (InboxViewHolder) convertView.getTag();
		}
		
		int status = 0;
		holder.titleView.setText(messages.get(position).getTitle());
		holder.dateView.setText(messages.get(position).getCretDtim());
		// A read flag of "Y", in any case, picks sjxicon2, and any other value picks sjxicon1.
		status = messages.get(position).getReadYn().equalsIgnoreCase("Y") ? R.drawable.sjxicon2 : R.drawable.sjxicon1;
		holder.statusView.setBackgroundResource(status);
		
		// Both branches set checkbox and arrow visibility, because a recycled row keeps whatever
		// visibility its previous use left.
		if (editMode) {
			holder.checkBox.setChecked(getCheckStates().get(position));
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.arrowView.setVisibility(View.GONE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
			holder.arrowView.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
	public void setMessages(List<InboxMessage> messages){
		this.messages = messages;
		// Marks every row of the new list unchecked before the redraw, so getView finds an entry
		// for each position.
		selectPosition(-1);
		notifyDataSetChanged();
	}
	
	public static class InboxViewHolder {
        TextView titleView;
        TextView dateView;
        ImageView statusView;
        ImageView arrowView;
        public CheckBox checkBox;
    }
}
