/*
 * Callback that receives two integer coordinates, x and y, when a tile changes.
 */
package com.telrodex.csmetro.tileview;

public interface TileChangeListener {
	
    void onTileChanged(int x, int y);
    
}
