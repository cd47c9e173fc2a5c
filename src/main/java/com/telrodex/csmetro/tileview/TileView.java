/*
 * Custom FrameLayout that draws a tiled map by fetching tiles on demand, scaling them to the
 * current scale and caching them by column and row. Scrolling uses the view's own scroll offset,
 * which scrollToPixel always clamps to the scaled map size. Touches go through a GestureDetector,
 * and taps are converted back to unscaled map coordinates for the listener. Overlay views are
 * stored with their map point and anchor and placed in onLayout. onDraw draws nothing until both a
 * provider and tile data are set.
 */
package com.telrodex.csmetro.tileview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.telrodex.csmetro.tileview.graphics.BitmapProvider;
import com.telrodex.csmetro.tileview.tiles.Tile;

import java.util.HashMap;
import java.util.Map;

/**
 * A scrollable tiled map of a given size (map pixels) at one detail level. Tiles come from a
 * BitmapProvider; overlay views sit at map points; a tap reports its map point to the
 * TileChangeListener.
 */
public class TileView extends FrameLayout {

    /**
     * Edge of one tile in unscaled map pixels; column c covers map x from c*256 up to c*256+255.
     */
    private static final int TILE_SIZE = 256;

    private int mapWidth, mapHeight;
    private float scale = 1f;
    private Object tileData;
    private BitmapProvider bitmapProvider;
    private TileChangeListener tileChangeListener;
    /**
     * Tile cache keyed "col_row". A null result from the provider is cached too, so a missing tile
     * is not requested again until the cache is cleared.
     */
    private final Map<String, Bitmap> tiles = new HashMap<String, Bitmap>();
    /**
     * Each value is {mapX, mapY, anchorX, anchorY}; only views in this map are positioned by
     * onLayout.
     */
    private final Map<View, double[]> overlays = new HashMap<View, double[]>();
    private final TileCanvasViewGroup canvasGroup = new TileCanvasViewGroup();
    private final DetailLevelManager detailLevelManager = new DetailLevelManager();
    private final GestureDetector gestures;

    public TileView(Context context) {
        this(context, null);
    }

    public TileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; without this the tiles would never be drawn.
        setWillNotDraw(false);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what makes the detector deliver the later scroll and
                // tap events.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx and dy are the distance moved since the last event, positive when the finger
                // moves left or up. Adding them to the offset drags the map along with the finger.
                scrollToPixel(getScrollX() + (int) dx, getScrollY() + (int) dy);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (tileChangeListener != null) {
                    // Screen point plus scroll offset gives the scaled point, and dividing by
                    // scale gives map pixels. With scale 2, scroll (100, 0) and a tap at (50, 40),
                    // the listener gets (75, 20).
                    tileChangeListener.onTileChanged((int) ((getScrollX() + e.getX()) / scale),
                            (int) ((getScrollY() + e.getY()) / scale));
                }
                return true;
            }
        });
    }

    public void setSize(int width, int height) {
        mapWidth = width;
        mapHeight = height;
        // Re-clamping keeps the current offset inside the new map bounds.
        scrollToPixel(getScrollX(), getScrollY());
        invalidate();
    }

    /** Tile data handed to the provider with each tile, e.g. a "%d_%d.png" file pattern. */
    public void setTileData(Object data) {
        tileData = data;
        // Cached bitmaps belong to the old data, so the cache is emptied and the view redrawn.
        canvasGroup.clear();
    }

    public void setBitmapProvider(BitmapProvider provider) {
        bitmapProvider = provider;
    }

    public void setTileChangeListener(TileChangeListener listener) {
        tileChangeListener = listener;
    }

    public void setScale(float scale) {
        this.scale = scale;
        // requestLayout reruns onLayout so overlays move to their scaled positions.
        requestLayout();
        invalidate();
    }

    /** Centres the view on a map point. */
    public void scrollTo(double x, double y) {
        // At scale 1.5 in a 400-wide view, map x 300 gives scroll x 450 - 200 = 250 before
        // clamping.
        scrollToPixel((int) (x * scale) - getWidth() / 2, (int) (y * scale) - getHeight() / 2);
    }

    private void scrollToPixel(int x, int y) {
        // The largest offset puts the map's right edge at the view's right edge. A map smaller
        // than the view gives 0 and is pinned to the top-left: a map 1000 wide at scale 0.5 in a
        // 600-wide view gives maxX 0.
        int maxX = Math.max(0, (int) (mapWidth * scale) - getWidth());
        int maxY = Math.max(0, (int) (mapHeight * scale) - getHeight());
        super.scrollTo(Math.max(0, Math.min(x, maxX)), Math.max(0, Math.min(y, maxY)));
    }

    /** Adds a view at a map point; anchors are fractions of its size (default -0.5, -1: bottom centre). */
    public void addOverlay(View view, double x, double y, Float anchorX, Float anchorY) {
        // Anchors are multiplied by the view's measured size and added to the scaled point; the
        // defaults put the point at the view's bottom centre.
        overlays.put(view, new double[]{x, y, anchorX == null ? -0.5f : anchorX, anchorY == null ? -1f : anchorY});
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public boolean isOverlayAttached(View view) {
        // Only views added through addOverlay count, even if other children exist.
        return view != null && overlays.containsKey(view);
    }

    public void removeOverlay(View view) {
        overlays.remove(view);
        removeView(view);
    }

    public TileCanvasViewGroup getTileCanvasViewGroup() {
        return canvasGroup;
    }

    public DetailLevelManager getDetailLevelManager() {
        return detailLevelManager;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only overlay children are positioned here; other children are not laid out by this
        // method.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            double[] p = overlays.get(child);
            if (p != null) {
                // Point (100, 200) at scale 2, with a 40x60 view and the default anchors, gives
                // left 200 - 20 = 180 and top 400 - 60 = 340.
                int left = (int) (p[0] * scale + p[2] * child.getMeasuredWidth());
                int top = (int) (p[1] * scale + p[3] * child.getMeasuredHeight());
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the detector, and its result tells the framework whether the event
        // was consumed.
        return gestures.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmapProvider == null || tileData == null) {
            return;
        }
        // size is a tile's edge on screen, and the visible columns run from scrollX/size to
        // (scrollX+width)/size inclusive. At scale 0.5 (size 128), with scrollX 300 in a 400-wide
        // view, that gives columns 2 to 5.
        float size = TILE_SIZE * scale;
        int firstCol = (int) (getScrollX() / size), lastCol = (int) ((getScrollX() + getWidth()) / size);
        int firstRow = (int) (getScrollY() / size), lastRow = (int) ((getScrollY() + getHeight()) / size);
        // Rows and columns also stop at the map edge, tested in unscaled pixels, so no tile beyond
        // the map size is requested.
        for (int row = firstRow; row <= lastRow && row * TILE_SIZE < mapHeight; row++) {
            for (int col = firstCol; col <= lastCol && col * TILE_SIZE < mapWidth; col++) {
                String key = col + "_" + row;
                if (!tiles.containsKey(key)) {
                    // The provider runs synchronously inside onDraw on the UI thread, once per
                    // tile per cache lifetime.
                    tiles.put(key, bitmapProvider.getBitmap(new Tile(col, row, tileData), getContext()));
                }
                Bitmap bitmap = tiles.get(key);
                if (bitmap != null) {
                    canvas.save();
                    canvas.translate(col * size, row * size);
                    // Each bitmap is stretched to the on-screen tile size whatever its pixel size;
                    // a 512-pixel image at scale 1 is drawn at 0.5.
                    canvas.scale(size / bitmap.getWidth(), size / bitmap.getHeight());
                    canvas.drawBitmap(bitmap, 0, 0, null);
                    canvas.restore();
                }
            }
        }
    }

    /** The drawn tiles. */
    public class TileCanvasViewGroup {
        /**
         * Empties the outer view's tile cache and redraws, so every visible tile is fetched again.
         */
        public void clear() {
            tiles.clear();
            invalidate();
        }
    }

    /** The detail level (one here). */
    public class DetailLevelManager {
        /**
         * Reruns layout and drawing with the current settings; the tile cache is kept.
         */
        public void invalidateAll() {
            requestLayout();
            invalidate();
        }
    }
}
