/*
 * Handles taps on STBookByPriceActivity's price list: the tapped row becomes selectedIndex,
 * default price pools reload, and priceAdapter is told to redraw so the new selection shows.
 */
package com.telrodex.csmetro.singleticket;

import android.view.View;
import android.widget.AdapterView;

class BookByPriceActivityItemListener implements AdapterView.OnItemClickListener {

    final STBookByPriceActivity activity;

    BookByPriceActivityItemListener(STBookByPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedIndex = position;
        activity.loadDefaultPricePools();
        activity.priceAdapter.notifyDataSetChanged();
    }
}
