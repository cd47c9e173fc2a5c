/*
 * Lists the cities offered for single tickets in a pull-to-refresh list and returns the one
 * tapped. cityList is the list the ArrayAdapter displays, so whatever fills it must notify
 * cityAdapter before rows appear. The refresh handler works through requestCityCodeList and
 * refreshComplete. A tap sends the CityCode at that position back as "city" with result code 100,
 * then closes the page.
 */
package com.telrodex.csmetro.singleticket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseActivity;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.gateway.TicketService;
import com.telrodex.csmetro.gateway.model.singleticket.CityCode;
import com.telrodex.csmetro.view.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * City picker with pull-to-refresh. Returns result 100 with the chosen CityCode as "city".
 */
public class STSelectCityActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Backing store of cityAdapter. ArrayAdapter keeps this list itself rather than a copy, so tap
     * positions index straight into it.
     */
    final List<CityCode> cityList = new ArrayList<CityCode>();
    ArrayAdapter<CityCode> cityAdapter;
    View contentView;
    private PtrClassicFrameLayout refreshLayout;
    private TicketService ticketService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        ticketService = new TicketService(this);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.lv_city);
        contentView = listView;
        cityAdapter = new ArrayAdapter<CityCode>(this, R.layout.item_station_name, cityList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Each row shows getCityName instead of the ArrayAdapter default, which is the
                // item's toString.
                view.setText(getItem(position).getCityName());
                return view;
            }
        };
        listView.setAdapter(cityAdapter);
        listView.setOnItemClickListener(this);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        refreshLayout.setPtrHandler(new CityRefreshHandler(this));
        BizApplication.getInstance().initRefreshHeader(refreshLayout);
        // The loading dialog is shown only here, for the first load. requestCityCodeList does not
        // show it, so reloads through it run without the dialog.
        showLoading();
        requestCityCodeList();
    }

    void requestCityCodeList() {
        ticketService.getCityCodeList(new CityCodeListCallback(this));
    }

    void refreshComplete() {
        // Ends the pull-to-refresh animation. The refresh header stays visible until this is
        // called.
        refreshLayout.refreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        data.putExtra("city", cityList.get(position));
        // Callers must check for result code 100, not RESULT_OK, to receive the city.
        setResult(100, data);
        finish();
    }
}
