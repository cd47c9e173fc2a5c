/*
 * Lists the cities' offline metro maps and lets the user download, open or delete each one. A
 * background MapCheckTask and the list request fill the maps list, while every UI change arrives
 * as a message on the main-thread handler. A download goes through MapTileCache and then
 * DownloadTaskContext, and the unpack runs on the single-thread executor; its result comes back as
 * a handler message. downloadCallback marks the one download in progress. A map counts as
 * downloaded once its city folder holds a version file.
 */
package com.telrodex.csmetro.singleticket;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseActivity;
import com.telrodex.csmetro.dialog.NoticeDialog;
import com.telrodex.csmetro.gateway.TicketService;
import com.telrodex.csmetro.gateway.model.singleticket.GetMetroMapListRs;
import com.telrodex.csmetro.gateway.model.singleticket.MetroMap;
import com.telrodex.csmetro.gateway.model.singleticket.MetroMapCheck;
import com.telrodex.framework.downloadlibrary.DownloadConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Offline metro maps: lists the cities' maps, downloads and unpacks one, opens a downloaded one,
 * deletes one.
 */
public class DownloadMapTilesActivity extends BaseActivity {

    /**
     * Passed unchanged to every list request, including the repeats sent by message 103.
     */
    final List<MetroMapCheck> mapCheckList = new ArrayList<MetroMapCheck>();
    /**
     * Backs the adapter. handleMapList replaces it whole, so the rows always show the latest
     * response.
     */
    private final List<MetroMap> maps = new ArrayList<MetroMap>();
    /**
     * A single worker thread, so archives are unpacked one after another, never side by side.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private MapAdapter adapter;
    private TicketService ticketService;
    /** The open download's callback; null while nothing downloads. */
    private MapDownloadCallback downloadCallback;
    /**
     * City of the running download, handed to the cancel listener when back is pressed
     * mid-download.
     */
    private String downloadingCity;

    /**
     * Bound to the main looper, so every case below touches views on the UI thread, whichever
     * thread sent the message.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Unpack finished: the rows are redrawn so the city shows its open and delete
                // buttons, then the result goes to the pending callback.
                case 101:
                    adapter.notifyDataSetChanged();
                    finishDownload().onTilesDownloaded();
                    break;
                // Download or unpack failed: the pending callback is told and a toast is shown.
                case 102:
                    finishDownload().onTilesFailed();
                    Toast.makeText(DownloadMapTilesActivity.this, R.string.st_map_download_failed, Toast.LENGTH_SHORT).show();
                    break;
                // Repeats the map list request with the same check list.
                case 103:
                    ticketService.getMetroMapList(mapCheckList, new DownloadMapListCallback(DownloadMapTilesActivity.this));
                    break;
                // Redraw only, with no change to the download state.
                case 105:
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_map_tiles);
        ticketService = new TicketService(this);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        adapter = new MapAdapter();
        ((ListView) findViewById(R.id.lv_map)).setAdapter(adapter);
        showLoading();
        // The loading indicator stays up after this method returns. The map check runs on its own
        // thread, off the UI thread.
        new Thread(new MapCheckTask(this)).start();
    }

    /** After a retry-worthy end of the list request, asks for the list again. */
    void onRequestFinished() {
        handler.sendEmptyMessage(103);
    }

    /**
     * A null map list from the server empties the screen instead of keeping the old rows.
     */
    static void handleMapList(DownloadMapTilesActivity activity, GetMetroMapListRs res) {
        activity.maps.clear();
        if (res.getMetroMapList() != null) {
            activity.maps.addAll(res.getMetroMapList());
        }
        activity.adapter.notifyDataSetChanged();
    }

    /**
     * Takes the callback and clears the field in one step. Each download result is therefore
     * delivered once, and onBackPressed sees no download in progress afterwards.
     */
    private MapDownloadCallback finishDownload() {
        MapDownloadCallback cb = downloadCallback;
        downloadCallback = null;
        return cb;
    }

    /**
     * A map counts as downloaded only when <cache>/<cityCode>/version is a file. A null cache dir
     * means not downloaded.
     */
    boolean isDownloaded(MetroMap map) {
        File dir = DownloadConstants.getMetroCacheDir(this);
        return dir != null && new File(dir, map.getCityCode() + File.separator + "version").isFile();
    }

    /**
     * The callback and city are set before the download starts, so a back press during the
     * download offers cancellation for this city.
     */
    void startDownload(MetroMap map) {
        showLoading();
        downloadCallback = new MapDownloadCallback(this, map);
        downloadingCity = map.getCityCode();
        // MapTileCache reports back on the UI thread through DownloadTaskContext.
        new MapTileCache(this).download(map.getDownloadMetroMapUrl(), map.getCityCode(), new DownloadTaskContext(this, map));
    }

    @Override
    public void onBackPressed() {
        NoticeDialog dialog = new NoticeDialog(this, 2);
        // The dialog offers cancelling while a download is pending and going home otherwise.
        if (downloadCallback != null) {
            dialog.setButtonListener(new CancelDownloadListener(this, downloadingCity));
            dialog.showContent(getString(R.string.st_map_cancel_download));
        } else {
            dialog.setButtonListener(new GoHomeListener(this));
            dialog.showContent(getString(R.string.st_map_go_home));
        }
    }

    /** A finished download is unpacked off the UI thread; UnzipMapTask then sends 101 or 102. */
    class DownloadTaskContext implements MapTileCache.CacheCallback {
        final DownloadMapTilesActivity activity;
        final MetroMap map;

        DownloadTaskContext(DownloadMapTilesActivity activity, MetroMap map) {
            this.activity = activity;
            this.map = map;
        }

        @Override
        public void onTilesDownloaded() {
            // The unpack goes to the shared single-thread executor. File work stays off the UI
            // thread and queues behind any earlier unpack.
            executor.execute(new UnzipMapTask(this, map, map));
        }

        @Override
        public void onTilesFailed() {
            // A failure skips the unpack and goes straight to message 102.
            handler.sendEmptyMessage(102);
        }
    }

    class MapAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return maps.size();
        }

        @Override
        public Object getItem(int position) {
            return maps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, so every bind below resets the text, the visibility and
            // the listeners for the current map.
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.item_map_city, parent, false);
            final MetroMap map = maps.get(position);
            // Checked once per bind and captured by the listeners. A row changes mode only after
            // the list is redrawn, as messages 101 and 105 do.
            final boolean downloaded = isDownloaded(map);
            ((TextView) view.findViewById(R.id.tv_city_name)).setText(map.getCityName());
            Button open = (Button) view.findViewById(R.id.btn_download);
            open.setText(downloaded ? R.string.st_map_open : R.string.st_map_download);
            open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (downloaded) {
                        // A map already on disk is opened through the same success step a finished
                        // unpack reaches, skipping the download.
                        new MapDownloadCallback(DownloadMapTilesActivity.this, map).onTilesDownloaded();
                    } else {
                        startDownload(map);
                    }
                }
            });
            Button delete = (Button) view.findViewById(R.id.btn_delete);
            // Deleting is offered only for downloaded maps.
            delete.setVisibility(downloaded ? View.VISIBLE : View.GONE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NoticeDialog dialog = new NoticeDialog(DownloadMapTilesActivity.this, 2);
                    // The delete happens only after the user confirms in the dialog.
                    dialog.setButtonListener(new MapDeleteListener(DownloadMapTilesActivity.this, map));
                    dialog.showContent(getString(R.string.st_map_delete_confirm, map.getCityName()));
                }
            });
            return view;
        }
    }
}
