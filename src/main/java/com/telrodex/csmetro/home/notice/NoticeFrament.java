/*
 * Shows the home screen's paged notice list inside a pull-to-refresh frame, fetching 15 items per
 * page through NoticeService. A pull handled by NoticeRefreshListener calls loadNotices(1), which
 * resets to page 1. Reaching the bottom of the list calls loadNotices(2), which fetches the page
 * number left by the previous response. NoticeListCallback writes back notices, defaultUrl,
 * totalPage and pageNumber, then calls finishLoading and updateEmptyView. The adapter reads the
 * shared notices list directly, and tapping a row opens NoticeEventActivity with paths built from
 * defaultUrl and the notice id.
 */
package com.telrodex.csmetro.home.notice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseFragment;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.gateway.NoticeService;
import com.telrodex.csmetro.gateway.model.notice.Notice;
import com.telrodex.csmetro.home.HomeActivity;
import com.telrodex.csmetro.view.TitleBarView;
import com.telrodex.csmetro.view.XListView;
import com.telrodex.csmetro.view.ptr.PtrClassicFrameLayout;
import com.telrodex.csmetro.view.image.RoundedCornerTransform;
import com.telrodex.framework.util.Logger;

import java.util.ArrayList;

public class NoticeFrament extends BaseFragment implements AdapterView.OnItemClickListener, TitleBarView.TitleBarListener, XListView.XListViewListener{

    private static final String TAG = "NoticeFrament";

    /**
     * Set in onCreate by casting the host, so the fragment must be attached to a HomeActivity or
     * onCreate throws ClassCastException.
     */
    HomeActivity activity;

    /**
     * Kept across onCreateView calls, so the layout, adapter and list listeners are built once and
     * reused when the view is recreated.
     */
    private View rootView;
    XListView listView;
    private TextView emptyView;
    private PtrClassicFrameLayout ptrFrame;
    NoticeAdapter adapter;

    private NoticeService noticeService;

    /**
     * Total pages last reported by the server, compared with pageNumber to decide whether
     * load-more stays enabled.
     */
    int totalPage;
    /**
     * Page the next request asks for: reset to 1 by a refresh and advanced by NoticeListCallback
     * when more pages remain.
     */
    int pageNumber = 1;
    private final int pageSize = 15;
    private final int refreshType = 1;
    private final int loadMoreType = 2;

    ArrayList<Notice> notices = new ArrayList<>();
    /**
     * Base for notice image and page paths, taken from the response; it stays null until a
     * response carries one.
     */
    String defaultUrl;

    private int picOffWidth;
    private int picOffHeight;

    public static NoticeFrament newInstance(){
        return new NoticeFrament();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = (HomeActivity) getActivity();
        noticeService = new NoticeService(activity);
        picOffWidth = getResources().getDimensionPixelOffset(R.dimen.notice_pic_off_width);
        picOffHeight = getResources().getDimensionPixelOffset(R.dimen.notice_pic_off_height);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.log(TAG, "onCreateView");
        if(rootView == null){
            rootView = View.inflate(activity, R.layout.activity_notice_info, null);
            TitleBarView titleBar = (TitleBarView) rootView.findViewById(R.id.title_bar);
            titleBar.setBackVisible(false);
            titleBar.setTitle(activity.getString(R.string.notice_fragment_title));
            titleBar.setOnTitleBarClickListener(this);

            listView = (XListView) rootView.findViewById(R.id.lvDevice);
            ptrFrame = (PtrClassicFrameLayout) rootView.findViewById(R.id.rotate_header_web_view_frame);
            emptyView = (TextView) rootView.findViewById(R.id.emptyview);

            adapter = new NoticeAdapter();
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(this);
            listView.setXListViewListener(this);
            ptrFrame.setLastUpdateTimeRelateObject(this);
        }
        // These lines run on every onCreateView, even with the cached view, so a new handler is
        // attached and a refresh is started each time. The handler is set before autoRefresh so
        // that the refresh reaches NoticeRefreshListener.
        ptrFrame.setPtrHandler(new NoticeRefreshListener(NoticeFrament.this));
        BizApplication.getInstance().initRefreshHeader(ptrFrame);
        ptrFrame.autoRefresh();
        return rootView;
    }

    void loadNotices(final int type) {
        // Only a refresh resets the page. Load-more sends whatever pageNumber NoticeListCallback
        // left, for example 2 after a first response with totalPage 3.
        if (type == 1) {
            pageNumber = 1;
        }
        noticeService.getNoticesList(0, pageNumber, pageSize, new NoticeListCallback(NoticeFrament.this, type));
    }

    /**
     * Stops the indicator that matches the request: type 1 ends the pull-to-refresh animation, and
     * any other type ends the list's load-more footer.
     */
    final void finishLoading(int type) {
        if (type == 1) {
            ptrFrame.refreshComplete();
        } else {
            stopLoadMore();
        }
    }

    private void stopLoadMore() {
        listView.stopLoadMore();
    }

    /**
     * Relies on the adapter's count, so call it only after notices has changed and the adapter has
     * been notified.
     */
    final void updateEmptyView(){
        if (adapter.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackClicked(View view) {

    }

    @Override
    public void onMenuClicked(View view) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent it = new Intent(activity, NoticeEventActivity.class);
        it.putExtra("defaultUrl",defaultUrl);
        // Builds "id/id.html"; for example, notice id 42 gives "42/42.html". NoticeEventActivity
        // receives this together with defaultUrl, and position indexes notices directly.
        it.putExtra("noticeIdUrl",notices.get(position).getNoticesId() + "/" + notices.get(position).getNoticesId() + ".html");
        startActivity(it);
    }

    @Override
    public void onLoadMore(){
        loadNotices(loadMoreType);
    }

    /**
     * Reads the fragment's notices list live, so any change to that list must be followed by
     * notifyDataSetChanged.
     */
    class NoticeAdapter extends BaseAdapter {

        @Override
        public Object getItem(int i) {
            return getNotice(i);
        }

        @Override
        public long getItemId(int i) {
            return (long) i;
        }

        public Notice getNotice(int i) {
            return notices.get(i);
        }

        @Override
        public int getCount() {
            return notices.size();
        }

        /**
         * Reuses recycled rows through the holder stored as the row's tag, so findViewById runs
         * only when a row is first inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final NoticeAdapter.NoticeViewHolder holder;
            if (convertView == null) {
                holder = new NoticeAdapter.NoticeViewHolder();
                convertView = View.inflate(activity, R.layout.layout_notice_items, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_notice_icon);
                holder.description = (TextView) convertView.findViewById(R.id.tv_notice_des);
                holder.date = (TextView) convertView.findViewById(R.id.tv_notice_date);
                convertView.setTag(holder);

            } else {
                holder = (NoticeAdapter.NoticeViewHolder) convertView.getTag();
            }
            holder.description.setText(getNotice(position).getNoticesTitle());
            formatTime(holder.date, getNotice(position).getNoticesTime());
            //Image
            String url = defaultUrl + getNotice(position).getNoticesId() + "/" + getNotice(position).getNoticesIcon() ;
            Logger.log(TAG, "url = " + getNotice(position).getNoticesTitle() + "   " + url);
            // A notice with an empty icon name loads the bundled home_notice_pic2 drawable with
            // the same rounded-corner transform, so every row starts a fresh load into its
            // ImageView.
            if(!TextUtils.isEmpty(getNotice(position).getNoticesIcon())){
                Glide.with(activity).load(url).listener(new NoticeImageRequestListener(this)).
                        transform(new RoundedCornerTransform(activity)).into(holder.icon);
            }else{
                Glide.with(activity).load(Integer.valueOf(R.drawable.home_notice_pic2)).
                        transform(new RoundedCornerTransform(activity)).into(holder.icon);
            }
            return convertView;
        }

        /**
         * Expects a compact timestamp of at least 14 characters. Characters 0-3, 4-5 and 6-7 are
         * joined with dashes, characters 8-9, 10-11 and 12-13 with colons, and the two halves are
         * separated by three spaces. A shorter string throws StringIndexOutOfBoundsException and
         * null throws NullPointerException.
         */
        private void formatTime(TextView textView, String date) {
            String s = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
            String e = date.substring(8, 10) + ":" + date.substring(10, 12) + ":" + date.substring(12, 14);
            textView.setText(s+"   "+e);
        }

        class NoticeViewHolder {
            ImageView icon;
            TextView description;
            TextView date;
        }
    }
}
