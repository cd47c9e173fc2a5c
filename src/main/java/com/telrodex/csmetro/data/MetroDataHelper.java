/*
 * Lookups and small writes for metro data: line codes come from the LitePal database, and the
 * travel track goes to the metro_data preferences file.
 */
package com.telrodex.csmetro.data;

import android.content.Context;

import com.telrodex.csmetro.gateway.model.singleticket.LineCode;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 地铁线路数据查询（本地 LitePal 库）
 */
public class MetroDataHelper {
	private final Context context;

	public MetroDataHelper(Context context) {
		// Keeps the application context, so holding a helper does not keep an activity alive.
		this.context = context.getApplicationContext();
	}

	/**
	 * Returns the saved line with this code, or null when none is saved.
	 */
	public static LineCode getLineCode(String lineCode) {
		List<LineCode> lines = DataSupport.where("lineCode = ?", lineCode).find(LineCode.class);
		return lines == null || lines.isEmpty() ? null : lines.get(0);
	}

	/**
	 * Stores the user's last travel track; null removes it (on logout).
	 */
	public void updateTrack(String track) {
		// apply saves without making the caller wait for the disk write.
		context.getSharedPreferences("metro_data", Context.MODE_PRIVATE).edit().putString("track", track).apply();
	}
}
