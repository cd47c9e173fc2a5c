/*
 * Looks up metro stations by map coordinates and loads map tile images from the metro cache
 * directory. reloadStations replaces the in-memory list with every StationCode row from the
 * LitePal database, and findStationsAt searches that list. Both are synchronized on the service,
 * so a reload never swaps the list in the middle of a search. The list starts empty, so searches
 * before the first reload find nothing.
 */
package com.telrodex.csmetro.singleticket.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telrodex.csmetro.gateway.model.singleticket.StationCode;
import com.telrodex.framework.downloadlibrary.DownloadConstants;

import org.litepal.crud.DataSupport;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 站点查询服务: finds the stored stations at a map point and reads the map tiles from the map cache.
 */
public class StationService {

    /** A tap within this many map pixels of a station's dot hits it. */
    private static final int HIT_RADIUS = 30;

    private final Context context;
    private List<StationCode> stations = new ArrayList<StationCode>();

    public StationService(Context context) {
        this.context = context;
    }

    public synchronized void reloadStations() {
        stations = DataSupport.findAll(StationCode.class);
    }

    /** The stations whose dots lie near (x, y), nearest first. */
    public synchronized List<StationCode> findStationsAt(int x, int y) {
        List<StationCode> found = new ArrayList<StationCode>();
        List<Double> distances = new ArrayList<Double>();
        // Insertion sort by distance: each hit goes in before the first stored distance greater
        // than its own, so equal distances keep list order. Stations at distances 12 and 5 end up
        // as [5, 12].
        for (StationCode s : stations) {
            double d = Math.hypot(s.getDotX() - x, s.getDotY() - y);
            // The test is inclusive: for a tap at (100, 100), a dot at (118, 124) is exactly 30
            // away and counts.
            if (d <= HIT_RADIUS) {
                int i = 0;
                while (i < distances.size() && distances.get(i) <= d) {
                    i++;
                }
                distances.add(i, d);
                found.add(i, s);
            }
        }
        return found;
    }

    /** True when the stations overlapping at one point are different stations to choose from. */
    public boolean checkStationList(List<StationCode> list) {
        Set<String> codes = new HashSet<String>();
        for (StationCode s : list) {
            codes.add(s.getStationCode());
        }
        // Entries sharing one station code count once, so this is true only with at least two
        // distinct codes; an empty list gives false.
        return codes.size() > 1;
    }

    /** A tile image, url relative to the map cache dir (e.g. "4100/tiles/3_5.png"); null if absent. */
    public Bitmap getTileBitmap(String url) {
        File dir = DownloadConstants.getMetroCacheDir(context);
        File file = new File(dir, url);
        // With a null cache dir, new File(null, url) would resolve the url on its own, so the dir
        // check stops that path from being read. decodeFile can still return null for an image it
        // cannot decode.
        return dir != null && file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }
}
