/*
 * Shows the detail list for one travel guide category, taken from the categoryCode intent extra,
 * in a PinnedSectionListView with a letter side bar. initViews wires the list, title,
 * pull-to-refresh layout and side bar, then triggers autoRefresh; PullRefreshHandler and
 * SideBarListener receive this activity. loadDetail requests the info list for one level-one code
 * through GuideInfoCallback. DetailAdapter reads the items list, where rows with info show child
 * text and rows without show a parent title, and sections are found by the first letter of each
 * item's sectionKey.
 */
package com.telrodex.csmetro.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseActivity;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.gateway.model.TravelGuideGateway;
import com.telrodex.csmetro.gateway.model.travel.LevelOneInfo;
import com.telrodex.csmetro.gateway.model.travel.TravelGuidInfo;
import com.telrodex.csmetro.view.PinnedSectionListView;
import com.telrodex.csmetro.view.SideBar;
import com.telrodex.csmetro.view.SortAdapter;
import com.telrodex.csmetro.view.TitleBarView;
import com.telrodex.csmetro.view.ptr.PtrClassicFrameLayout;
import com.telrodex.framework.util.Logger;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 出行助手 详情列表
 */
public class TravelGuideDetailActivity extends BaseActivity implements TitleBarView.TitleBarListener {
    private static final String TAG8 = "TravelGuideDetailActivity";
    private TravelGuideGateway gateway3;
    /**
     * Cached thread pool: threads are created on demand and idle ones reused.
     */
    ExecutorService executor = Executors.newCachedThreadPool();

    private SortAdapter loadingView;
    private FrameLayout contentLayout;

    PtrClassicFrameLayout refreshLayout;

    public static final String EXTRA_CATEGORY_CODE = "categoryCode";
    public static final String EXTRA_CATEGORY_NAME = "categoryName";

    /**
     * Set in onCreate from the intent; getStringExtra gives null when the extra is absent.
     */
    String categoryCode;
    ArrayList<LevelOneInfo> levelOneInfos = new ArrayList<>();

    SideBar sideBar;
    DetailAdapter adapter;
    PinnedSectionListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(TAG8, "onCreate");

        setContentView(R.layout.activity_travel_guide_detail);

        gateway3 = new TravelGuideGateway(this);

        // Read before initViews, so it is set before autoRefresh is triggered there.
        categoryCode = getIntent().getStringExtra(EXTRA_CATEGORY_CODE);

        initViews();

        Logger.log(TAG8, "categoryCode = " + categoryCode);

    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log(TAG8, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.log(TAG8, "onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log(TAG8, "onDestroy");
    }

    private void initViews() {
        listView = (PinnedSectionListView) findViewById(R.id.lv_travel_info);
        adapter = new DetailAdapter();
        sideBar = (SideBar) findViewById(R.id.side_bar);
        listView.setNeedPinned(false);

        String categoryName = getIntent().getStringExtra(EXTRA_CATEGORY_NAME);
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
        // A null or empty name leaves the title unset here.
        if (!TextUtils.isEmpty(categoryName)) {
            titleBar.setTitle(categoryName);
        }
        titleBar.setOnTitleBarClickListener(this);

        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_web_view_frame);
        contentLayout = (FrameLayout) findViewById(R.id.fl_all_content);
        refreshLayout.setLastUpdateTimeRelateObject(this);

        refreshLayout.setPtrHandler(new PullRefreshHandler(this));
        BizApplication.getInstance().initRefreshHeader(refreshLayout);
        // Called after the handler and header are set up, so the handler is in place before the
        // refresh starts.
        refreshLayout.autoRefresh();// 自动刷新

        sideBar.setOnTouchingLetterChangedListener(new SideBarListener(this));
    }

    final void loadDetail(String levelOneCode) {
        // The level-one code goes both to the request and into the callback, with two empty
        // strings for the other arguments.
        gateway3.getTravelGuidInfoList(levelOneCode, "", "", new GuideInfoCallback(this, levelOneCode));
    }

    /**
     * One row of the detail list, with viewType TYPE_PARENT or TYPE_CHILD. getView chooses the
     * layout by whether info is null, not by viewType, and the side bar search matches the first
     * letter of sectionKey.
     */
    static class DetailItem {
        public static final int TYPE_PARENT = 0;
        public static final int TYPE_CHILD = 1;

        public final TravelGuidInfo info;
        public final int viewType;
        public final String title;
        public String sectionKey;
        public int sectionPosition;

        public int childCount;

        public DetailItem(int viewType, String title, TravelGuidInfo info) {
            this.viewType = viewType;
            this.info = info;
            this.title = title;
        }

        public String getSectionKey() {
            return sectionKey;
        }

        public void setSectionKey(String sectionKey) {
            this.sectionKey = sectionKey;
        }

        @Override
        public String toString() {
            // Delegates to info, so a row built with a null info throws NullPointerException here.
            return info.toString();
        }
    }

    class DetailAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListener {
        private FrameLayout.LayoutParams itemLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.download_map_tiles_item_height));

        private FrameLayout.LayoutParams sectionLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.map_tiles_section_layout_size));

        public DetailAdapter() {
        }

        @Override
        public int getCount() {
            // Counts the activity's items list, not sortedItems.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DetailItem item = getItemAt(position);
            TravelGuidInfo info = item.info;
            DetailViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new DetailViewHolder();
                convertView = View.inflate(getApplicationContext(), R.layout.item_travel_guide_detail, null);
                viewHolder.parentName = (TextView) convertView.findViewById(R.id.tv_parent_name);
                viewHolder.childContainer = convertView.findViewById(R.id.lly_child);
                viewHolder.divider = convertView.findViewById(R.id.lly_divider);
                viewHolder.childName = (TextView) convertView.findViewById(R.id.tv_child_name);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (DetailViewHolder) convertView.getTag();
            }

            // Rows with info show the child container, its text and the divider; rows without info
            // show only the parent title. Each branch sets every view's visibility because a
            // recycled row may come from the other kind.
            if (info != null) {
                viewHolder.childContainer.setVisibility(View.VISIBLE);
                viewHolder.parentName.setVisibility(View.GONE);
                viewHolder.childName.setText(info.getTravelGuidInfoDetail());
                viewHolder.divider.setVisibility(View.VISIBLE);
            } else {
                viewHolder.childContainer.setVisibility(View.GONE);
                viewHolder.parentName.setVisibility(View.VISIBLE);
                viewHolder.parentName.setText(getItemAt(position).title);
                viewHolder.divider.setVisibility(View.GONE);
            }
            return convertView;
        }

        @Override
        public boolean isItemViewTypePinned(int viewType) {
            return viewType == DetailItem.TYPE_CHILD;
        }

        @Override
        public int getViewTypeCount() {
            // Matches the two DetailItem types, 0 and 1, which getItemViewType returns directly;
            // ListView requires type values below this count.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return getItemAt(position).viewType;
        }

        public DetailItem getItemAt(int position) {
            return items.get(position);
        }

        /**
         * Linear scan returning the first item whose sectionKey, upper-cased, starts with the
         * given character, or -1 if none does; for 'B' and keys "apple", "banana" it returns 1.
         * Items with null or empty keys are skipped, and the argument itself is not upper-cased,
         * so 'b' would not match "banana".
         */
        public int findSectionPosition(int sectionCharScrolling) {
            int pos = -1;
            for (int i = 0; i < getCount(); i++) {
                String sortStr = getItemAt(i).getSectionKey();
                Logger.log(TAG8, " sort str = " + sortStr);
                if (!TextUtils.isEmpty(sortStr) && sortStr.toUpperCase().charAt(0) == sectionCharScrolling) {
                    pos = i;
                    return pos;
                }
            }
            return pos;
        }

        /**
         * Returns the key's first character as an int; unlike findSectionPosition it does no empty
         * check, so a null or empty sectionKey throws.
         */
        public int getSectionChar(int position) {
            return items.get(position).getSectionKey().charAt(0);
        }

        class DetailViewHolder {
            TextView parentName;
            View childContainer, divider;
            TextView childName;
        }
    }

    @Override
    public void onBackClicked(View v) {
        finish();
    }

    @Override
    public void onMenuClicked(View v) {

    }

    /**
     * Declared at the bottom but initialised at construction like any field, so the adapter
     * created in initViews can read them.
     */
    ArrayList<DetailItem> items = new ArrayList<>();
    ArrayList<DetailItem> sortedItems = new ArrayList<>();

}
