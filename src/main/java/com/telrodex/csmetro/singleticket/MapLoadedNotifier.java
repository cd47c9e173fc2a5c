/*
 * Runs on the UI thread after MetroMapUnzipTask has unpacked a city map. It switches the
 * fragment's map view to that map and records in preferences that the map was taken from disk.
 */
package com.telrodex.csmetro.singleticket;

import com.telrodex.csmetro.util.PreferenceUtil;

class MapLoadedNotifier implements Runnable {

    final MetroMapUnzipTask task;

    MapLoadedNotifier(MetroMapUnzipTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        //加载解压后的地图并刷新界面
        task.owner.fragment.hideLoading();
        task.owner.fragment.mapController.reset();
        // Loads the map at the unpacked map's width and height for its city code, after the
        // controller has been reset.
        task.owner.fragment.mapController.loadMap(task.metroMap.getWidth(),
                task.metroMap.getHeight(), task.metroMap.getCityCode());
        PreferenceUtil.putBoolean(task.owner.fragment.getActivity(), "map_get_from_disk",
                true);
        // Tiles already drawn are cleared and every detail level is invalidated after the new map
        // is loaded, so the view does not keep showing the previous map's tiles.
        task.owner.fragment.mapView.getTileCanvasViewGroup().clear();
        task.owner.fragment.mapView.getDetailLevelManager().invalidateAll();
        task.owner.fragment.onMapLoaded();
    }
}
