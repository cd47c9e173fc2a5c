/*
 * Immutable value holding a column, a row and the view's tile data. TileView builds one for each
 * uncached tile it asks its BitmapProvider for.
 */
package com.telrodex.csmetro.tileview.tiles;

/**
 * One map tile: its grid position and the data (a file name pattern) its bitmap is loaded from.
 */
public class Tile {

	private final int column;
	private final int row;
	private final Object data;

	public Tile(int column, int row, Object data) {
		this.column = column;
		this.row = row;
		this.data = data;
	}

	public int getColumn() {
		return column;
	}

	public int getRow() {
		return row;
	}

	public Object getData() {
		return data;
	}
}
