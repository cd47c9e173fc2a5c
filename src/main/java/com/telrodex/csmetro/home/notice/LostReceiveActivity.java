/*
 * Shows a paged list of unclaimed lost-and-found notices. The screen starts a pull-to-refresh as
 * soon as its views are built. A refresh or a load-more from the list footer calls requestList,
 * which asks NoticeService for a page of PAGE_SIZE notices and passes the mode to
 * LostReceiveCallback. onRequestFinished and updateEmptyView then close the matching loading
 * indicator and toggle the empty text. LostReceiveAdapter renders each notice in lostNotices with
 * a bold title, its content and a reformatted timestamp.
 */
package com.telrodex.csmetro.home.notice;

import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseActivity;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.gateway.NoticeService;
import com.telrodex.csmetro.gateway.model.Event;
import com.telrodex.csmetro.gateway.model.notice.LostFoundNotice;
import com.telrodex.csmetro.view.TitleBarView;
import com.telrodex.csmetro.view.XListView;
import com.telrodex.csmetro.view.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

public class LostReceiveActivity extends BaseActivity implements TitleBarView.TitleBarListener, XListView.XListViewListener {

    private static final String TAG10 = "LostReceiveActivity";
    XListView listView;
    private NoticeService api;
    private PtrClassicFrameLayout refreshLayout;
    private TextView emptyView;
    LostReceiveAdapter adapter;
    int totalCount;
    /**
     * This is the page to fetch next. It starts at 1 and is reset to 1 on every refresh, while
     * load-more requests reuse its current value.
     */
    int pageNo = 1;
    private final int PAGE_SIZE = 15;
    /**
     * MODE_REFRESH and MODE_LOAD_MORE travel with each request so the finish step knows which
     * indicator to stop.
     */
    private final int MODE_REFRESH = 1;
    private final int MODE_LOAD_MORE = 2;
    private TextPaint textPaint;
    ArrayList<LostFoundNotice> lostNotices = new ArrayList<>();
    private Event event;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // api is set before initViews because initViews ends by starting a refresh.
        api = new NoticeService(this);

        setContentView(R.layout.activity_lost_receive);

        initViews();
    }

    private void initViews() {
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle("失物招领");
        titleBar.setOnTitleBarClickListener(this);
        listView = (XListView) findViewById(R.id.lvDevice);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_web_view_frame);
        emptyView = (TextView) findViewById(R.id.emptyview);

        adapter = new LostReceiveAdapter();
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);

        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new LostReceiveRefreshListener(this));
        BizApplication.getInstance().initRefreshHeader(refreshLayout);

        // Starts a refresh right away so the first page is asked for without a user pull.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onBackClicked(View v) {
        finish();
    }

    @Override
    public void onMenuClicked(View v) {

    }


    @Override
    public void onLoadMore() {
        // Load-more does not touch pageNo, so the page requested is whatever value pageNo holds
        // when the footer asks.
        requestList(MODE_LOAD_MORE);
    }

    final void requestList(int mode) {
        if (mode == MODE_REFRESH) {
            pageNo = 1;
        }
        // The same mode given here is handed to LostReceiveCallback along with the page and size.
        api.getUnReceiveLostList(pageNo, PAGE_SIZE, new LostReceiveCallback(this, mode));
    }

    final void onRequestFinished(int mode) {
        // A refresh ends the pull-to-refresh header; any other mode ends the list's load-more
        // footer instead.
        if (mode == MODE_REFRESH) {
            refreshLayout.refreshComplete();
        } else {
            stopListLoad();
        }
    }

    private void stopListLoad() {
        listView.stopLoadMore();
    }

    final void updateEmptyView() {
        if (adapter.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BizApplication.getInstance().removeActivity(this);
    }

    class LostReceiveAdapter extends BaseAdapter {

        private LostReceiveAdapter() {
        }

        @Override
        public Object getItem(int position) {
            return getNotice(position);
        }

        @Override
        public int getCount() {
            return lostNotices.size();
        }

        public LostFoundNotice getNotice(int position) {
            return lostNotices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row is inflated and its holder stored in the tag only when convertView is
            // null; recycled rows reuse the tagged holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getApplicationContext(), R.layout.lost_receive_items, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_lost_title);
                holder.dateView = (TextView) convertView.findViewById(R.id.tv_lost_date);
                holder.descView = (TextView) convertView.findViewById(R.id.tv_lost_des);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.titleView.setText(getNotice(position).getLostFoundNoticeTitle());
            textPaint = holder.titleView.getPaint();
            textPaint.setFakeBoldText(true);

            holder.descView.setText(getNotice(position).getLostFoundNoticetContent());
            formatDate(holder.dateView, getNotice(position).getLostFoundNoticetTime());

            return convertView;
        }

        /**
         * Groups the first 14 characters as 4-2-2-2-2-2, so "abcdefghijklmn" shows as "abcd-ef-gh
         * ij:kl:mn". A string shorter than 14 characters throws StringIndexOutOfBoundsException,
         * and any characters past 14 are dropped.
         */
        private void formatDate(TextView dateView, String raw) {
            dateView.setText(raw.substring(0, 4) + "-" + raw.substring(4, 6) + "-" + raw.substring(6, 8)
                    + "   " + raw.substring(8, 10) + ":" + raw.substring(10, 12) + ":" + raw.substring(12, 14)
            );
        }

        class ViewHolder {
            TextView titleView;
            TextView dateView;
            TextView descView;
        }
    }
}
