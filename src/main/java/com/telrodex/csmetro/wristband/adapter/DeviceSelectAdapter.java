/*
 * A list adapter of devices with single-choice checkboxes. Checked states live in a HashMap keyed
 * by row position that the caller supplies and shares. toggleSelection keeps at most one row
 * checked and records the chosen device's name. getView reads the map to set each checkbox and
 * shows the hint only on the checked row.
 */
package com.telrodex.csmetro.wristband.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.gateway.model.wristband.Device;

import java.util.HashMap;
import java.util.List;

public class DeviceSelectAdapter extends BaseAdapter {
    private static final String TAG = "SettingLaunchserviceAdapter";
    private List<Device> devices;
    private LayoutInflater inflater;
    /**
     * A scratch holder reused by each getView call; it keeps no per-row state between calls.
     */
    private DeviceViewHolder holder;
    private String selectedName;
    /**
     * Needs a Boolean for every position from 0 to size minus 1, because get on a missing key
     * returns null and unboxing it throws.
     */
    private HashMap<Integer, Boolean> checkedStates;
    private Activity activity;

    public DeviceSelectAdapter(Activity context, List<Device> devices, HashMap<Integer, Boolean> checkedStates) {
        this.inflater = LayoutInflater.from(context);
        this.devices = devices;
        this.checkedStates = checkedStates;
        this.activity = context;
    }

    public void setDevices(List<Device> devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }

    /**
     * Checking a row first clears every other key; unchecking a checked row leaves the others
     * alone. For example, {0:true, 1:false} with toggle(1) becomes {0:false, 1:true}, and
     * selectedName is device 1's name. Toggling 1 again leaves all false and selectedName null.
     */
    public void toggleSelection(int position) {
        if (!checkedStates.get(position)) {
            // The loop covers keys 0 to size minus 1, which assumes the map's keys are consecutive
            // positions.
            for (int i = 0; i < checkedStates.size(); i++) {
                if (i != position) {
                    checkedStates.put(i, false);
                }
            }
        }
        checkedStates.put(position, !checkedStates.get(position));
        selectedName = checkedStates.get(position) ? devices.get(position).getName() : null;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no recycled view; otherwise the holder stored
        // in the tag is reused.
        if (convertView == null) {
            // init item view
            convertView = inflater.inflate(R.layout.list_my_device_item, null);
            holder = new DeviceViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.itemName);
            holder.hintView = (TextView) convertView.findViewById(R.id.itemHint);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.itemCheck);
            convertView.setTag(holder);
        } else {
            holder = (DeviceViewHolder) convertView.getTag();
        }
        holder.nameView.setText(devices.get(position).getName());
        holder.checkBox.setChecked(checkedStates.get(position));
        // Both branches set the hint explicitly, because a recycled row may carry the visibility
        // from another position.
        if (holder.checkBox.isChecked()) {
            holder.hintView.setVisibility(View.VISIBLE);
        } else {
            holder.hintView.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class DeviceViewHolder {
        TextView nameView;
        TextView hintView;
        CheckBox checkBox;
    }

    public String getSelectedName() {
        return selectedName;
    }

}
