/*
 * Shows a city's metro map in a TileView and turns station taps into a start and end pair for a
 * station-to-station purchase. The view and its services are built once and kept. A map from the
 * activity's intent is either loaded straight from its unpacked tiles or downloaded and unpacked
 * first. A version check then sends the stored map, line and station versions to the server.
 * StationTapListener and StationPopupListener drive the pickers through the set and clear methods,
 * and openDetailIfReady opens STBookByStationDetailActivity once both ends are set, then empties
 * both pickers.
 */
package com.telrodex.csmetro.singleticket;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseFragment;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.TicketService;
import com.telrodex.csmetro.gateway.model.singleticket.MetroMap;
import com.telrodex.csmetro.gateway.model.singleticket.StationCode;
import com.telrodex.csmetro.singleticket.service.StationService;
import com.telrodex.csmetro.tileview.TileView;
import com.telrodex.csmetro.util.PreferenceUtil;
import com.telrodex.csmetro.view.metro.BitmapProviderDisk;
import com.telrodex.csmetro.view.metro.MapPopupView;
import com.telrodex.framework.downloadlibrary.DownloadConstants;
import com.telrodex.framework.util.AppStateUtil;
import com.telrodex.framework.util.Logger;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Station-map tab: tap a station on the metro map, choose it as start or end in the popup; with
 * both chosen the station-to-station purchase opens.
 */
public class STBookByStationFragment extends BaseFragment {
    private static final String TAG = "STBookByStationFragment";

    /**
     * Set through bindActivity or, failing that, taken from getActivity on the first onCreateView.
     * Everything below depends on it.
     */
    STHomeActivity activity;
    /**
     * A single worker, so map archives are unpacked one at a time.
     */
    final Executor executor = Executors.newSingleThreadExecutor();
    final MapController mapController = new MapController();
    TileView mapView;
    MapPopupView popupView;
    boolean supportSingleTicket;
    StationService stationService;
    TextView startStationView, endStationView;
    /**
     * Mirrored as the picker views' tags, which isStationAllowed reads.
     */
    private StationCode startStation, endStation;
    private TicketService ticketService;
    /**
     * Used when the intent carries no map; otherwise the map's city code replaces it.
     */
    private String cityCode = "4100";
    /**
     * Passed to the next VersionCheckCallback. resetVersionCheck changes it.
     */
    private int versionMode = 1;
    /**
     * Built once and reused on later onCreateView calls, so the setup below runs only the first
     * time.
     */
    private View rootView;

    public static STBookByStationFragment newInstance() {
        return new STBookByStationFragment();
    }

    public void bindActivity(STHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            if (activity == null) {
                activity = (STHomeActivity) getActivity();
            }
            rootView = inflater.inflate(R.layout.fragment_book_by_station, container, false);
            ticketService = new TicketService(activity);
            stationService = BizApplication.getInstance().getStationService();
            mapView = (TileView) rootView.findViewById(R.id.map_view);
            mapView.setBitmapProvider(new BitmapProviderDisk());
            mapView.setTileChangeListener(new StationTapListener(this));
            popupView = new MapPopupView(activity);
            popupView.setListener(new StationPopupListener(this));
            startStationView = (TextView) rootView.findViewById(R.id.tv_start_station);
            endStationView = (TextView) rootView.findViewById(R.id.tv_end_station);

            MetroMap map = (MetroMap) activity.getIntent().getSerializableExtra(STHomeActivity.METRO_MAP_EXTRA);
            if (map != null) {
                cityCode = map.getCityCode();
                // A version file in the city folder counts as a ready map. Without it the archive
                // is downloaded and unpacked first.
                if (new File(DownloadConstants.getMetroCacheDir(activity), cityCode + File.separator + "version").isFile()) {
                    mapController.loadMap(map.getWidth(), map.getHeight(), cityCode);
                    onMapLoaded();
                } else {
                    startMapDownload(1, map.getDownloadMetroMapUrl(), map);
                }
            }
            // Runs whether or not a map was given, even while a download is still in progress.
            checkVersion();
        }
        return rootView;
    }

    /** The root view is kept across detach and attach, so it leaves its old parent here. */
    @Override
    public void onDestroyView() {
        ((ViewGroup) rootView.getParent()).removeView(rootView);
        super.onDestroyView();
    }

    /** Asks the server whether the map, lines or stations changed since the stored versions. */
    private void checkVersion() {
        // The stored map version is the text of <cache>/<cityCode>/version. Line and station
        // versions come from preferences.
        String mapVersion = AppStateUtil.readFile(DownloadConstants.getMetroCacheDir(activity).getPath()
                + File.separator + cityCode + File.separator + "version");
        ticketService.checkMetroMapInfoVersion(mapVersion,
                storedVersion("version_line_code"), storedVersion("version_station_code"),
                new VersionCheckCallback(this, versionMode));
    }

    private int storedVersion(String key) {
        return PreferenceUtil.getInt(activity, key);
    }

    void resetVersionCheck(int mode) {
        // Affects only the next checkVersion call.
        versionMode = mode;
    }

    void loadLineData() {
        ticketService.getLineCodeList(cityCode, new LineCodeListCallback(this));
    }

    void loadStationData() {
        ticketService.getStationCodeList(cityCode, "", new StationCodeListCallback(this));
    }

    void startMapDownload(int mode, String url, MetroMap metroMap) {
        // mode is only logged. The city comes from metroMap, not from the cityCode field.
        Logger.debug(TAG, "download map mode=" + mode + " url=" + url);
        // When the download fails, hideLoading dismisses this.
        activity.showLoading();
        new MapTileCache(activity).download(url, metroMap.getCityCode(), new MapDownloadCallback(this, metroMap));
    }

    void hideLoading() {
        activity.dismissLoading();
    }

    void onMapLoaded() {
        // Marks single tickets as available and reloads stations from the station service.
        supportSingleTicket = true;
        stationService.reloadStations();
    }

    void scrollToPoint(double x, double y) {
        // Posted to the map view, so the scroll runs from the UI thread's queue.
        mapView.post(new ScrollToPointRunnable(this, x, y));
    }

    void hideStationPopup() {
        // Removal happens only when the overlay is attached.
        if (mapView.isOverlayAttached(popupView)) {
            mapView.removeOverlay(popupView);
        }
    }

    /** True when the picker already holds a station, so a new pick starts the trip over. */
    boolean isStationAllowed(View stationView, StationCode station) {
        return stationView.getTag() != null;
    }

    void setStartStation(StationCode station) {
        startStation = station;
        startStationView.setText(station.getStationNameZH());
        // The tag marks the picker as filled for isStationAllowed.
        startStationView.setTag(station);
        openDetailIfReady();
    }

    void setEndStation(StationCode station) {
        endStation = station;
        endStationView.setText(station.getStationNameZH());
        endStationView.setTag(station);
        openDetailIfReady();
    }

    void clearStartStation() {
        startStation = null;
        startStationView.setTag(null);
        startStationView.setText(R.string.st_start_station_hint);
    }

    void clearEndStation() {
        endStation = null;
        // Leaves the text as it is; resetEndPicker also restores the hint.
        endStationView.setTag(null);
    }

    void resetEndPicker() {
        clearEndStation();
        endStationView.setText(R.string.st_end_station_hint);
    }

    private void openDetailIfReady() {
        // Nothing happens until both ends are chosen.
        if (startStation == null || endStation == null) {
            return;
        }
        // Same station code at both ends: the user is told, only the end is cleared, and the start
        // is kept for another pick.
        if (startStation.getStationCode().equals(endStation.getStationCode())) {
            ToastUtils.showMessage(activity, getString(R.string.st_same_station));
            resetEndPicker();
            return;
        }
        Intent intent = new Intent(activity, STBookByStationDetailActivity.class);
        intent.putExtra("service_id", activity.getServiceId());
        intent.putExtra("start_station", startStation);
        intent.putExtra("end_station", endStation);
        startActivity(intent);
        // After the detail screen starts, the popup is hidden and both pickers are emptied, so the
        // next taps begin a new trip.
        hideStationPopup();
        clearStartStation();
        resetEndPicker();
    }

    /** Loads the unpacked tiles of a city into the map view. */
    class MapController {
        void reset() {
            // Closes any popup and returns the zoom to 1x.
            hideStationPopup();
            mapView.setScale(1f);
        }

        void loadMap(int width, int height, String cityCode) {
            mapView.setSize(width, height);
            // Tiles are read from <cityCode>/tiles/ using a pattern with two integer slots, giving
            // names such as 2_3.png.
            mapView.setTileData(cityCode + File.separator + "tiles" + File.separator + "%d_%d.png");
        }

        void reloadStations() {
            stationService.reloadStations();
        }
    }

    /** Unpacks a downloaded map archive, or ends the loading state when the download failed. */
    static class MapDownloadCallback implements MapTileCache.CacheCallback {
        final STBookByStationFragment fragment;
        final MetroMap metroMap;

        MapDownloadCallback(STBookByStationFragment fragment, MetroMap metroMap) {
            this.fragment = fragment;
            this.metroMap = metroMap;
        }

        @Override
        public void onTilesDownloaded() {
            // Unpacking runs on the fragment's single worker, off the UI thread.
            fragment.executor.execute(new MetroMapUnzipTask(this, metroMap));
        }

        @Override
        public void onTilesFailed() {
            // A failed download only ends the loading state; no message is shown here.
            fragment.hideLoading();
        }
    }
}
