/*
 * Lists news or notices in pages and opens the tapped one in NoticeEventActivity. The intent's
 * flag picks the title and back button. The screen refreshes itself on start, and pull-to-refresh
 * and list load-more both go through requestList, which asks NoticeService for PAGE_SIZE items and
 * passes the mode to NewsListCallback. NoticeAdapter draws each item in notices with its title,
 * reformatted time and an icon loaded by Glide from baseUrl, falling back to a bundled picture
 * when the item has no icon name.
 */
package com.telrodex.csmetro.home.notice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseActivity;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.gateway.NoticeService;
import com.telrodex.csmetro.gateway.model.notice.Notice;
import com.telrodex.csmetro.view.TitleBarView;
import com.telrodex.csmetro.view.XListView;
import com.telrodex.csmetro.view.image.RoundedCornerTransform;
import com.telrodex.csmetro.view.ptr.PtrClassicFrameLayout;
import com.telrodex.framework.util.Logger;

import java.util.ArrayList;

public class NewsActivity extends BaseActivity implements AdapterView.OnItemClickListener, TitleBarView.TitleBarListener, XListView.XListViewListener {
    static String TAG11 = "NewsActivity";
    XListView listView;
    private NoticeService api;
    private PtrClassicFrameLayout refreshLayout;
    private TextView emptyView;
    NoticeAdapter adapter;
    int totalCount;
    int pageNo = 1;
    private final int PAGE_SIZE = 15;
    private final int MODE_REFRESH = 1;
    private final int MODE_LOAD_MORE = 2;
    ArrayList<Notice> notices = new ArrayList<>();
    /**
     * This is the prefix for icon and detail page addresses; both the adapter and onItemClick
     * append to it.
     */
    String baseUrl;
    private int picWidth;
    private int picHeight;
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_info);

        flag = getIntent().getStringExtra("flag");
        api = new NoticeService(this);
        // The activity is registered here and removed again in onDestroy.
        BizApplication.getInstance().addActivity(this);
        initViews();

    }

    private void initViews() {
        picWidth = getResources().getDimensionPixelOffset(R.dimen.notice_pic_off_width);
        picHeight = getResources().getDimensionPixelOffset(R.dimen.notice_pic_off_height);
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
        // A flag of "1" gives the news title with a back button; any other value, including a
        // missing extra, gives the notice title with no back button.
        if (TextUtils.equals(flag, "1")) {
            titleBar.setTitle("新闻资讯");
            titleBar.setBackVisible(true);
        } else {
            titleBar.setBackVisible(false);
            titleBar.setTitle("公告");
        }

        titleBar.setOnTitleBarClickListener(this);
        listView = (XListView) findViewById(R.id.lvDevice);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_web_view_frame);
        emptyView = (TextView) findViewById(R.id.emptyview);

        adapter = new NoticeAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);

        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new NewsRefreshListener(this));
        BizApplication.getInstance().initRefreshHeader(refreshLayout);

        // Starts a refresh at once so the first page is asked for without a pull.
        refreshLayout.autoRefresh();
    }

    final void requestList(int mode) {
        if (mode == MODE_REFRESH) {
            // Only a refresh goes back to the first page; load-more reuses pageNo.
            pageNo = 1;
        }
        api.getNoticesList(1, pageNo, PAGE_SIZE, new NewsListCallback(this, mode));
    }

    final void onRequestFinished(int mode) {
        // A refresh ends the pull header; any other mode ends the load-more footer.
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
    public void onBackClicked(View v) {
        finish();
    }

    @Override
    public void onMenuClicked(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, NoticeEventActivity.class);
        intent.putExtra("defaultUrl", baseUrl);
        // The flag is always "1" here, so the detail screen always shows the news title.
        intent.putExtra("flag", "1");//1 是新闻，其他是公告
        // The detail path repeats the id: for id 42 it is "42/42.html", which NoticeEventActivity
        // appends to defaultUrl.
        intent.putExtra("noticeIdUrl", notices.get(position).getNoticesId() + "/" + notices.get(position).getNoticesId() + ".html");
        startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        requestList(MODE_LOAD_MORE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BizApplication.getInstance().removeActivity(this);
    }

    class NoticeAdapter extends BaseAdapter {

        private NoticeAdapter() {
        }

        @Override
        public Object getItem(int position) {
            return getNotice(position);
        }

        @Override
        public int getCount() {
            return notices.size();
        }

        public Notice getNotice(int position) {
            return notices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated and its holder stored in the tag only when convertView is null;
            // recycled rows reuse that holder.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getApplicationContext(), R.layout.layout_notice_items, null);
                holder.iconView = (ImageView) convertView.findViewById(R.id.iv_notice_icon);
                holder.descView = (TextView) convertView.findViewById(R.id.tv_notice_des);
                holder.dateView = (TextView) convertView.findViewById(R.id.tv_notice_date);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.descView.setText(getNotice(position).getNoticesTitle());
            formatDate(holder.dateView, getNotice(position).getNoticesTime());
            // The icon address is baseUrl, the id, a slash and the icon name, so for id 42 and
            // icon a.png it ends in 42/a.png.
            String url = baseUrl + getNotice(position).getNoticesId() + "/" + getNotice(position).getNoticesIcon();
            Logger.log(TAG11, "url = " + getNotice(position).getNoticesTitle() + "   " + url);
            // The address is built before this check but used only when the icon name is
            // non-empty. Otherwise the bundled home_notice_pic2 drawable is shown, and both paths
            // apply rounded corners.
            if (!TextUtils.isEmpty(getNotice(position).getNoticesIcon())) {
                Glide.with(NewsActivity.this)
                        .load(url)
                        .listener(new NewsImageRequestListener(this))
                        .transform(new RoundedCornerTransform(NewsActivity.this))
                        .into(holder.iconView);
            } else {
                Glide.with(NewsActivity.this)
                        .load(R.drawable.home_notice_pic2)
                        .transform(new RoundedCornerTransform(NewsActivity.this))
                        .into(holder.iconView);
            }

            return convertView;
        }

        /**
         * Takes characters 0-3, 4-5 and 6-7 as the dashed part and 8-9, 10-11 and 12-13 as the
         * colon part, three spaces apart, so "abcdefghijklmn" shows as "abcd-ef-gh   ij:kl:mn".
         * raw must have at least 14 characters.
         */
        private void formatDate(TextView dateView, String raw) {
            dateView.setText(raw.substring(0, 4) + "-" + raw.substring(4, 6) + "-" + raw.substring(6, 8)
                    + "   " + raw.substring(8, 10) + ":" + raw.substring(10, 12) + ":" + raw.substring(12, 14)
            );
        }

        /**
         * Holds the icon and the two text views of one row.
         */
        class ViewHolder {
            ImageView iconView;
            TextView descView;
            TextView dateView;
        }
    }
}
