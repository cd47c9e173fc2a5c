/*
 * Supplies the bitmap for one tile; TileView caches whatever it returns, null included.
 */
package com.telrodex.csmetro.tileview.graphics;

import android.content.Context;
import android.graphics.Bitmap;

import com.telrodex.csmetro.tileview.tiles.Tile;

public interface BitmapProvider {

	Bitmap getBitmap(Tile tile, Context context);
}
