/*
 * Supplies map tile bitmaps: when a tile's data is a format string, its column and row are filled
 * into that string and the station service returns the bitmap for the resulting key. Any other
 * tile data yields null.
 */
package com.telrodex.csmetro.view.metro;

import android.content.Context;
import android.graphics.Bitmap;

import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.singleticket.service.StationService;
import com.telrodex.csmetro.tileview.graphics.BitmapProvider;
import com.telrodex.csmetro.tileview.tiles.Tile;
import com.telrodex.framework.util.AppStateUtil;

import java.io.File;

public class BitmapProviderDisk implements BitmapProvider {

	private static final String TAG = "BitmapProviderDisk";

	@Override
	public Bitmap getBitmap(Tile tile,Context con) {
		String sdcardPath = AppStateUtil.getStorageDir(con, "Metro").getPath() + File.separator +"4100"+File.separator+"tiles";
		Bitmap bitmap = null;
		if (tile.getData() instanceof String) {
			// The column fills the first placeholder and the row the second, so a pattern
			// "t_%d_%d" for column 3, row 5 gives "t_3_5".
			String url = String.format((String) tile.getData(), tile.getColumn(), tile.getRow());
			StationService stationService = BizApplication.getInstance().getStationService();
			bitmap = stationService.getTileBitmap(url);

		}
		return bitmap;
	}

}
