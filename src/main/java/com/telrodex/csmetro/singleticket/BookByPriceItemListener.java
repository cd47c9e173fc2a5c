/*
 * Handles taps on STBookByPriceFragment's price list: the tapped row becomes selectedPosition, a
 * refresh is scheduled, and priceAdapter redraws at once with the new selection.
 */
package com.telrodex.csmetro.singleticket;

import android.view.View;
import android.widget.AdapterView;

class BookByPriceItemListener implements AdapterView.OnItemClickListener {

    final STBookByPriceFragment fragment;

    BookByPriceItemListener(STBookByPriceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectedPosition = position;
        fragment.scheduleRefresh();
        fragment.priceAdapter.notifyDataSetChanged();
    }
}
