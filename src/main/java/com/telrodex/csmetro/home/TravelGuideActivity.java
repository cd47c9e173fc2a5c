/*
 * Shows travel guide categories in a grid. onCreate sets up the title bar, the gateway and the
 * adapter, then requests the category list with a TravelCategoryCallback holding this activity.
 * The adapter renders whatever the categories list holds, and taps go to
 * CategoryItemClickListener. The lifecycle overrides only log.
 */
package com.telrodex.csmetro.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseActivity;
import com.telrodex.csmetro.gateway.model.TravelGuideGateway;
import com.telrodex.csmetro.gateway.model.travel.Category;
import com.telrodex.csmetro.view.TitleBarView;
import com.telrodex.framework.util.Logger;

import java.util.ArrayList;

/**
 * 出行助手
 */
public class TravelGuideActivity extends BaseActivity implements TitleBarView.TitleBarListener {
    private static final String TAG7 = "TravelGuideActivity";
    private TravelGuideGateway gateway2;

    /**
     * Package-private, like categories, so other classes in this package can reach the adapter and
     * its list.
     */
    CategoryAdapter adapter;

    /**
     * Backing list for the grid; it starts empty, so the grid shows nothing until it is filled and
     * the adapter notified.
     */
    ArrayList<Category> categories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(TAG7, "onCreate");
        setContentView(R.layout.activity_travel_guide);

        TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle(getString(R.string.travel_guide));
        titleBar.setOnTitleBarClickListener(this);

        gateway2 = new TravelGuideGateway(this);

        GridView gridView = (GridView) findViewById(R.id.gv_travel_guild);
        gridView.setOnItemClickListener(itemClickListener);

        adapter = new CategoryAdapter();
        gridView.setAdapter(adapter);

        // Called last, so the adapter is attached before the request is sent.
        loadCategories();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log(TAG7, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.log(TAG7, "onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log(TAG7, "onDestroy");
    }

    /**
     * A field initializer runs at construction, before onCreate, so the listener exists when the
     * grid is given it.
     */
    private AdapterView.OnItemClickListener itemClickListener = new CategoryItemClickListener(this);

    final void loadCategories() {
        // Sends an empty string as the first argument; the callback receives this activity to work
        // with the result.
        gateway2.getTravelGuidCategoryList("", new TravelCategoryCallback(this));
    }

    class CategoryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Category item = (Category) getItem(position);
            CategoryViewHolder holder;
            // View recycling: a row is inflated and its views cached in a holder tag only when no
            // convertView is given; recycled rows reuse that holder.
            if (convertView == null) {
                holder = new CategoryViewHolder();
                convertView = View.inflate(getApplicationContext(), R.layout.item_travel_guide, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.img_category_img);
                holder.name = (TextView) convertView.findViewById(R.id.tv_category_name);
                convertView.setTag(holder);
            } else {
                holder = (CategoryViewHolder) convertView.getTag();
            }

            holder.name.setText(item.getCategoryName());
            Glide.with(TravelGuideActivity.this).load(item.getCategoryIconFileUrl()).into(holder.icon);

            return convertView;
        }

        class CategoryViewHolder {
            TextView name;
            ImageView icon;
        }
    }


    @Override
    public void onBackClicked(View v) {
        finish();
    }

    @Override
    public void onMenuClicked(View v) {

    }
}
