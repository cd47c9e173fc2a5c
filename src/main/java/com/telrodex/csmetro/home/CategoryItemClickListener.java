/*
 * Opens the travel guide detail screen for the tapped category, passing that category's code and
 * name from the activity's category list as intent extras.
 */
package com.telrodex.csmetro.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telrodex.csmetro.gateway.model.travel.Category;
import com.telrodex.framework.util.Logger;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    final TravelGuideActivity activity;

    CategoryItemClickListener(TravelGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(activity, TravelGuideDetailActivity.class);
        // The position indexes activity.categories directly, so that list must stay in step with
        // what the adapter shows.
        String categoryCode = activity.categories.get(position).getCategoryCode();
        String categoryName = activity.categories.get(position).getCategoryName();

        Logger.log("TravelGuideActivity", "categoryCode = " + categoryCode + " categoryName = " + categoryName);

        intent.putExtra("categoryCode", categoryCode);
        intent.putExtra("categoryName", categoryName);
        activity.startActivity(intent);
    }
}
