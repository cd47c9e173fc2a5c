/*
 * Builds the home screen: a six-entry shortcut grid, a banner pager of events and two notice slots
 * inside a pull-to-refresh layout. onCreate prepares the services and the grid's parallel label
 * and icon arrays. onCreateView inflates the view once and caches it, then re-registers
 * PullRefreshHandler and requests a refresh every time. A refresh clears the notice slots, asks
 * GetEventListGateway for banner events through EventListCallback, and asks NoticeService for
 * notices through NoticeListCallback. NoticeListCallback writes titles, times, images, URLs and
 * noticeCount back into package-visible fields, which grid and notice clicks then use to navigate.
 */
package com.telrodex.csmetro.home.page;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.data.HomeDataManager;
import com.telrodex.csmetro.app.BaseFragment;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.gateway.GetEventListGateway;
import com.telrodex.csmetro.gateway.NoticeService;
import com.telrodex.csmetro.home.ContactUsActivity;
import com.telrodex.csmetro.home.HomeActivity;
import com.telrodex.csmetro.home.TravelGuideActivity;
import com.telrodex.csmetro.home.notice.LostReceiveActivity;
import com.telrodex.csmetro.home.notice.NewsActivity;
import com.telrodex.csmetro.home.notice.NoticeEventActivity;
import com.telrodex.csmetro.home.settings.SettingsActivity;
import com.telrodex.csmetro.singleticket.STHomeActivity;
import com.telrodex.csmetro.singleticket.SingleTicketHelper;
import com.telrodex.csmetro.view.CirclePageIndicator;
import com.telrodex.csmetro.view.TitleBarView;
import com.telrodex.csmetro.view.ptr.PtrClassicFrameLayout;
import com.telrodex.csmetro.view.viewpager.EventPagerAdapter;
import com.telrodex.csmetro.view.viewpager.LoopViewPager;
import com.telrodex.framework.util.AppStateUtil;
import com.telrodex.framework.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class HomeFrament extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        TitleBarView.TitleBarListener{

    private static final String TAG = "HomeFrament";
    private GetEventListGateway mBannerService;//获得推广活动
    private long refreshTime;
    HomeActivity mActivity;
    /**
     * Number of notices in the last response, set by NoticeListCallback. onClick opens notice slot
     * 1 only when it is at least 1 and slot 2 only when it is at least 2.
     */
    int noticeCount;
    ScrollView scrollView;
    TextView noticeTitle1, noticeTitle2;
    TextView noticeTime1,noticeTime2;
    ImageView noticePic1, noticePic2;
    /**
     * Page paths of the first two notices, built by NoticeListCallback as id/id.html without the
     * base URL. onClick passes them to NoticeEventActivity together with defaultNoticeUrl.
     */
    String notice1Url, notice2Url;
    /**
     * Base URL from the notice response. NoticeListCallback prefixes it to id/icon to form each
     * image address.
     */
    String defaultNoticeUrl;
    private NoticeService mNoticeService;
    /**
     * Inflated once and kept, so later onCreateView calls return the same hierarchy and widget
     * fields.
     */
    private View mRootView;
    private String	lastRefreshTime;
    
    private PtrClassicFrameLayout mRefreshLayout;
    LoopViewPager adViewPager;
    CirclePageIndicator pageIndicator;
    private SingleTicketHelper singleTicketHelper;
    
    private boolean isLoading = false;
    private static int count = 0;
    /**
     * gridStrings and iconIds are parallel arrays: index i gives the label and icon of grid cell
     * i. The case numbers in onItemClick follow the same order, so reordering one of the three
     * requires reordering the other two.
     */
    private String[] gridStrings;
    private int[] iconIds;
    private GridView mGridView;
    private GridAdapter gridAdapter;
    private HomeDataManager dataManager;
    private int oldHeight;
    private int oldWidth;

    private int pendingCount;
    public int index = 0;
    EventPagerAdapter pageListener = null;

    /**
     * Page number and size passed to NoticeService.getNoticesList. Only the first two entries of
     * the returned page are ever displayed.
     */
    private int pageNo = 1;
    private final int pageSize = 15;
    private final int typeNotice = 1;
    private final int typeEvent = 2;
    EventPagerAdapter.EventItemClickListener scrollCallback = new EventClickListener(this);
    Map<String, Integer> indexMap = new HashMap<>();

    private void showMessage(String msg) {
        BizApplication.getInstance().createProgressDialog(mActivity, msg, true).show();
    }

    private void clearLoginState() {
        BizApplication.getInstance().clearSession();
    }

    public static HomeFrament newInstance() {
        HomeFrament frament = new HomeFrament();
        return frament;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a HomeActivity, or this cast throws ClassCastException. Every service
        // created below is built with that activity.
        mActivity = (HomeActivity) getActivity();
        Logger.log(TAG, "onCreate");
        mNoticeService = new NoticeService(mActivity);
        mBannerService = new GetEventListGateway(mActivity);
        dataManager = new HomeDataManager(mActivity);
        singleTicketHelper=new SingleTicketHelper(mActivity);
        gridStrings = new String[]{
                mActivity.getString(R.string.subway_buy),
                mActivity.getString(R.string.query_way),
                mActivity.getString(R.string.travel_guide_home),
                mActivity.getString(R.string.subway_notice),
                mActivity.getString(R.string.lost_receive_home),
                mActivity.getString(R.string.contact_us_home)};
        iconIds = new int[] {
                R.drawable.select_home_main1,
                R.drawable.select_home_main2,
                R.drawable.select_home_main3,
                R.drawable.select_home_main4,
                R.drawable.select_home_main5,
                R.drawable.select_home_main6
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.log(TAG, "onCreateView");
        // Widget lookups and listeners are wired only on first inflation, and later calls reuse
        // the same fields.
        if (mRootView == null) {
            // 主界面
            mRootView = View.inflate(mActivity, R.layout.fragment_home_page, null);
            oldWidth = getResources().getDimensionPixelOffset(R.dimen.home_pic_off_width);
            oldHeight = getResources().getDimensionPixelOffset(R.dimen.home_pic_off_height);

            TitleBarView titleBar = (TitleBarView) mRootView.findViewById(R.id.title_bar);
            titleBar.setBackImageView(R.drawable.main_icon);
            titleBar.setTitle(getResources().getString(R.string.main_page));
            titleBar.setTitleIconVisible(true);
            titleBar.setOnTitleBarClickListener(this);
            noticePic1 = (ImageView) mRootView.findViewById(R.id.iv_home_pic1);
            noticePic2 = (ImageView) mRootView.findViewById(R.id.iv_home_pic2);
            noticeTitle1 = (TextView) mRootView.findViewById(R.id.tv_home_des1);
            noticeTitle2 = (TextView) mRootView.findViewById(R.id.tv_home_des2);
            noticeTime1=(TextView) mRootView.findViewById(R.id.home_notice_time1);
            noticeTime2=(TextView) mRootView.findViewById(R.id.home_notice_time2);
            TextView tv_news = (TextView) mRootView.findViewById(R.id.iv_news);
            tv_news.getPaint().setFakeBoldText(true);
            scrollView = (ScrollView) mRootView.findViewById(R.id.scroll_view);
            mRefreshLayout = (PtrClassicFrameLayout) mRootView.findViewById(R.id.rotate_header_web_view_frame);
            pageIndicator = (CirclePageIndicator) mRootView.findViewById(R.id.indicator);
            pageIndicator.setFillColor(getResources().getColor(R.color.color_title_bg));
            pageIndicator.setRadius(getResources().getDimensionPixelOffset(R.dimen.non_nfc_service_indicator_width));
            pageIndicator.setPageColor(getResources().getColor(R.color.gray));
            pageIndicator.setStrokeColor(getResources().getColor(R.color.gray));
            pageIndicator.setStrokeWidth(1);
            adViewPager = (LoopViewPager) mRootView.findViewById(R.id.vp_advertisement);
            mGridView = (GridView) mRootView.findViewById(R.id.gv_home);
            // A transparent ColorDrawable removes the grid's visible selection highlight.
            mGridView.setSelector(new ColorDrawable(0));
            mGridView.setOnItemClickListener(this);
            gridAdapter = new GridAdapter();
            mGridView.setAdapter(gridAdapter);
            mRootView.findViewById(R.id.ll_home_notice1).setOnClickListener(this);
            mRootView.findViewById(R.id.ll_home_notice2).setOnClickListener(this);
            mRootView.findViewById(R.id.rl_notice_bar).setOnClickListener(this);
        }

        // These lines run on every onCreateView, not just the first. Each time the view is
        // created, a fresh PullRefreshHandler is installed and a refresh is started.
        mRefreshLayout.setLastUpdateTimeRelateObject(this);
        mRefreshLayout.setPtrHandler(new PullRefreshHandler(this));
        BizApplication.getInstance().initRefreshHeader(mRefreshLayout);
        // Starts a refresh on the layout whose handler is the PullRefreshHandler set above, so
        // home data is fetched each time the view is created.
        mRefreshLayout.autoRefresh();
        return mRootView;
    }

    /**
     * Type 1 makes loadData end the refresh indicator through the direct branch of finishRefresh.
     * Banner events and notices are then requested independently, and neither request waits for
     * the other.
     */
    final void refresh(){
        loadData(1);
        loadNotices();
    }

    class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Six entries, so positions run from 0 to 5.
            return gridStrings.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled cell keeps its ViewHolder in the tag, so findViewById runs only when a
            // cell is first inflated.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(mActivity, R.layout.home_grid_item, null);
                viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_grid);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_grid);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // position % 6 maps any position into the six-entry arrays; for example, 7 would map
            // to 1. Because getCount returns six, positions 0 to 5 simply map to themselves.
            viewHolder.textView.setText(gridStrings[position % 6]);
            viewHolder.imageView.setImageResource(iconIds[position % 6]);

            return convertView;
        }

        class ViewHolder {
            TextView textView;
            ImageView imageView;
        }
    }

    private void loadNotices() {
        // The response arrives in NoticeListCallback, which fills the two notice slots and sets
        // noticeCount.
        mNoticeService.getNoticesList(1, pageNo, pageSize, new NoticeListCallback(this));
    }


    /**
     * Blanks both notice titles and images and the stored URLs, so stale content is neither shown
     * nor opened while new notices load. PullRefreshHandler calls this before refresh().
     */
    final void clearNotices() {
        noticeTitle1.setText("");
        noticeTitle2.setText("");
        noticePic1.setImageBitmap(null);
        noticePic2.setImageBitmap(null);
        defaultNoticeUrl = "";
        notice1Url = "";
        notice2Url = "";
    }


    /**
     * 停止刷新
     */
    private void finishRefresh(int count){
        // refresh() calls this with 1. Either branch ends the pull-to-refresh indicator; other
        // values go through completeRefresh.
        if(count==1) {
            mRefreshLayout.refreshComplete();
        }else
        {
            completeRefresh();
        }
    }

    private void completeRefresh(){
        mRefreshLayout.refreshComplete();
    }

    /**
     * value must hold at least 14 characters: a four-digit year, then two digits each for month,
     * day, hour, minute and second. For example, 12345678901234 becomes 1234-56-78   90:12:34.
     * Shorter input makes substring throw StringIndexOutOfBoundsException.
     */
    void setNoticeTime(TextView notTime,String value){
        String str= value.substring(0,4)+"-"+value.substring(4,6)+"-"+value.substring(6,8)+"   "+value.substring(8,10)+":"+value.substring(10,12)+":"+value.substring(12,14);
        notTime.setText(str);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Taps for which AppStateUtil.isFastDoubleClick returns true are ignored entirely.
        if(!AppStateUtil.isFastDoubleClick()){
            switch (parent.getId()) {
                case R.id.gv_home:
                    // Positions follow the order of gridStrings and iconIds set in onCreate.
                    switch (position) {
                        case 0://切換到單程票頁面
                            mActivity.switchTab(1);
                            break;
                        case 1:
                            // Before STHomeActivity opens, the shared map configuration and city
                            // code are set on BizApplication. The service and choice values travel
                            // to it as intent extras.
                            BizApplication.getInstance().getMapConfig().init(4650, 3600, "4100");
                            BizApplication.getInstance().setCityCode("4100");
                            Intent intent2 = new Intent(mActivity, STHomeActivity.class);
                            intent2.putExtra("service_id", "100008");
                            intent2.putExtra("choice_num", "001");
                            startActivity(intent2);
                            break;
                        case 2:
                            Intent intent3 = new Intent(mActivity, TravelGuideActivity.class);
                            startActivity(intent3);
                            break;

                        case 3:
                            // Positions 0 and 3 switch tabs inside HomeActivity instead of
                            // starting a new activity.
                            mActivity.switchTab(2);
                            break;
                        case 4:
                            Intent intent5 = new Intent(mActivity, LostReceiveActivity.class);
                            startActivity(intent5);
                            break;
                        case 5:
                            Intent intent6 = new Intent(mActivity, ContactUsActivity.class);
                            startActivity(intent6);
                            break;
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackClicked(View backView) {
        Intent intent = new Intent(getActivity(), SettingsActivity.class);
        startActivity(intent);
    }
    @Override
    public void onMenuClicked(View menu) {

    }

    @Override
    public void onClick(View v) {
        if(!AppStateUtil.isFastDoubleClick()){
            Intent intent;
            switch (v.getId()) {

                case R.id.rl_notice_bar://公告栏
                    intent = new Intent(mActivity, NewsActivity.class);
                    intent.putExtra("flag", "1");
                    startActivity(intent);
                    break;
                case R.id.ll_home_notice1:
                    // Prevents opening a slot that the last notice response did not fill.
                    // noticeCount stays 0 until NoticeListCallback succeeds.
                    if (noticeCount >= 1) {
                        intent = new Intent(mActivity, NoticeEventActivity.class);
                        intent.putExtra("defaultUrl", defaultNoticeUrl);
                        intent.putExtra("noticeIdUrl", notice1Url);
                        intent.putExtra("flag", "1");
                        startActivity(intent);
                    }
                    break;
                case R.id.ll_home_notice2:
                    if (noticeCount >= 2) {
                        intent = new Intent(mActivity, NoticeEventActivity.class);
                        intent.putExtra("defaultUrl", defaultNoticeUrl);
                        intent.putExtra("noticeIdUrl", notice2Url);
                        intent.putExtra("flag", "1");
                        startActivity(intent);
                    }
                    break;
            }
        }
    }

    /**
     * adViewPager is null before the first onCreateView, so auto-scroll is only stopped once the
     * pager exists.
     */
    void loadData(final int type) {
        if (adViewPager != null) {
            adViewPager.stopAutoScroll();
        }
        // The refresh indicator is closed here, before the banner request is sent, so it does not
        // wait for the response.
        finishRefresh(type);
        mBannerService.getEventList(new EventListCallback(this,type));
    }

}
