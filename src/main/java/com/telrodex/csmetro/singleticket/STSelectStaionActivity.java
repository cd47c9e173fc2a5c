/*
 * Lets the user pick a station in a city, either by tapping a line and then one of its stations,
 * or by typing a search. Every read of the stored lines and stations runs as a task on one
 * single-thread executor. The tasks fill the loaded* lists off the UI thread, and the main-thread
 * handler copies them into the adapters' lists on message 101, 102 or 103. When nothing is stored,
 * requestStationCodeList asks SingleTicketHelper once to fetch and cache the city's lines and
 * stations, and onCacheComplete then runs the queries again.
 */
package com.telrodex.csmetro.singleticket;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseActivity;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.gateway.model.singleticket.LineCode;
import com.telrodex.csmetro.gateway.model.singleticket.StationCode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Station picker: lines on the left, the chosen line's stations on the right, and a search box.
 * Extra "index_start_station" 101 picks a boarding station. Returns result 201 with "station".
 */
public class STSelectStaionActivity extends BaseActivity implements SingleTicketHelper.CacheCallback {

    /**
     * Read from the "index_start_station" extra; 0 when the extra is absent.
     */
    int actionType;
    /** Filled by the query tasks off the UI thread; the handler copies them into the shown lists. */
    final List<LineCode> loadedLines = new ArrayList<LineCode>();
    final List<StationCode> loadedStations = new ArrayList<StationCode>();
    final List<StationCode> loadedSearchResults = new ArrayList<StationCode>();
    /**
     * The three shown lists are never replaced, only cleared and refilled, because each
     * NameAdapter keeps a reference to one of them.
     */
    final List<LineCode> lineList = new ArrayList<LineCode>();
    final List<StationCode> stationList = new ArrayList<StationCode>();
    final List<StationCode> searchResultList = new ArrayList<StationCode>();
    /**
     * -1 means no line is chosen. NameAdapter highlights the line row at this position.
     */
    int selectedLinePosition = -1;
    StationCode selectedStation;
    NameAdapter lineAdapter;
    private NameAdapter stationAdapter, searchAdapter;
    private ListView searchListView;
    private String cityCode;
    /**
     * Makes requestStationCodeList start the fetch at most once per screen. It is only read and
     * written on the UI thread.
     */
    private boolean stationsRequested;
    /**
     * One worker runs tasks in the order they are submitted. The line query always finishes before
     * the station query queued after it, and a later search never overtakes an earlier one.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Each message swaps one loaded list into its shown list and then notifies that list's
            // adapter. Both steps run on the main thread, where ListView expects its data to
            // change.
            switch (msg.what) {
                case 101:
                    copy(loadedSearchResults, searchResultList);
                    searchAdapter.notifyDataSetChanged();
                    break;
                case 102:
                    copy(loadedStations, stationList);
                    stationAdapter.notifyDataSetChanged();
                    break;
                case 103:
                    copy(loadedLines, lineList);
                    lineAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Holds the source list's lock for the whole copy, so a writer that locks the same list cannot
     * change it halfway through. The target list is only touched on the main thread.
     */
    private static <T> void copy(List<T> from, List<T> to) {
        synchronized (from) {
            to.clear();
            to.addAll(from);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_station);
        actionType = getIntent().getIntExtra("index_start_station", 0);
        cityCode = getIntent().getStringExtra("cityCode");
        // A missing or empty cityCode extra falls back to the application's current city.
        if (TextUtils.isEmpty(cityCode)) {
            cityCode = BizApplication.getInstance().getCityCode();
        }
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lineAdapter = new NameAdapter(lineList);
        stationAdapter = new NameAdapter(stationList);
        searchAdapter = new NameAdapter(searchResultList);
        ListView lineListView = (ListView) findViewById(R.id.lv_line);
        lineListView.setAdapter(lineAdapter);
        lineListView.setOnItemClickListener(new LineItemClickListener(this));
        ListView stationListView = (ListView) findViewById(R.id.lv_station);
        stationListView.setAdapter(stationAdapter);
        stationListView.setOnItemClickListener(new StationItemClickListener(this));
        searchListView = (ListView) findViewById(R.id.lv_search);
        searchListView.setAdapter(searchAdapter);
        searchListView.setOnItemClickListener(new SearchStationItemClickListener(this));
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The keyword is trimmed, so "  " counts as empty. An empty keyword hides the
                // result list and starts no search. The last results stay in searchResultList
                // until another search replaces them.
                String keyword = s.toString().trim();
                searchListView.setVisibility(keyword.length() == 0 ? View.GONE : View.VISIBLE);
                if (keyword.length() > 0) {
                    executor.execute(new StationSearchTask(STSelectStaionActivity.this, keyword));
                }
            }
        });
        loadStored();
    }

    private void loadStored() {
        // Lines are queried before stations on the shared executor. onCacheComplete calls this
        // again once caching ends.
        executor.execute(new LineCodeQueryTask(this));
        executor.execute(new StationCodeQueryTask(this));
    }

    void queryStationsByLine(String lineCode) {
        executor.execute(new StationByLineQueryTask(this, lineCode));
    }

    /** Nothing stored yet: fetch the city's lines and stations once, then query again. */
    void requestStationCodeList() {
        // Posted to the UI thread, so the flag check and the start of the fetch happen there
        // whichever thread calls this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!stationsRequested) {
                    stationsRequested = true;
                    SingleTicketHelper helper = new SingleTicketHelper(STSelectStaionActivity.this);
                    // The activity is passed both as Activity and as CacheCallback, so
                    // onCacheComplete or onCacheFailed comes back here.
                    SingleTicketHelper.fetchLineCodes(helper, cityCode, STSelectStaionActivity.this, STSelectStaionActivity.this);
                }
            }
        });
    }

    @Override
    public void onCacheComplete() {
        loadStored();
    }

    /**
     * A failed fetch leaves the lists as they were. stationsRequested stays true, so this screen
     * will not try the fetch again.
     */
    @Override
    public void onCacheFailed() {
    }

    void returnSelectedStation() {
        Intent data = new Intent();
        data.putExtra("station", selectedStation);
        setResult(201, data);
        finish();
    }

    /** Rows of line codes or station names; the chosen line is marked. */
    class NameAdapter extends BaseAdapter {
        private final List<?> items;

        NameAdapter(List<?> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when ListView offers one; otherwise inflates
            // item_station_name.
            TextView view = (TextView) (convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.item_station_name, parent, false));
            Object item = items.get(position);
            // Rows are told apart by item type. A LineCode shows getLineNameZH and is selected
            // only at selectedLinePosition. Any other item is cast to StationCode and is never
            // selected.
            if (item instanceof LineCode) {
                view.setText(((LineCode) item).getLineNameZH());
                view.setSelected(position == selectedLinePosition);
            } else {
                view.setText(((StationCode) item).getStationNameZH());
                view.setSelected(false);
            }
            return view;
        }
    }
}
