/*
 * Wraps a ScrollOverExpandListView with a footer row and turns the list's scroll-over and touch
 * callbacks into refresh and load-more calls on a PullDownListener. Dragging past the bottom
 * starts a load only while hasMore is set, no load is running and the rows overflow the screen.
 * Starting a load marks loading, shows the footer spinner and calls onLoadMore. Releasing a touch
 * calls onRefresh when the list view's static pendingRefresh flag is set. Callers report results
 * back through updateFooter, finishLoad and finishRefresh.
 */
package com.telrodex.csmetro.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrodex.csmetro.R;

public class PullDownExpandView  extends LinearLayout implements ScrollOverExpandListView.ScrollOverListener{


    public interface PullDownListener {
        void onRefresh();

        void onLoadMore();
    }

    ScrollOverExpandListView listView;

    // footer
    RelativeLayout footerView;
    TextView footerText;
    ProgressBar footerProgress;
    private View footerLine;

    PullDownListener pullDownListener;
    private static final int MIN_ITEMS = 5;
    private static final int MIN_VISIBLE = 3;
    boolean hasMore;
    boolean loading;
    /**
     * Drag distance in raw screen pixels below which shouldIntercept still answers true.
     */
    private static final int TOUCH_SLOP = 50;
    private float lastTouchY;
    /**
     * Reset to false on every touch down; while true, shouldIntercept answers true whatever the
     * drag distance.
     */
    private boolean scrolledSinceDown;

    private Handler handler = new PullDownExpandHandler(this);

   public PullDownExpandView(Context context, AttributeSet attrs){
       super(context,attrs);
       initView(context);
    }

    public PullDownExpandView(Context context) {
        super(context);
        initView(context);
    }


    public void finishLoad() {
        handler.sendEmptyMessage(5);
    }

    public void finishRefresh() {
        handler.sendEmptyMessage(3);
    }


    public void setOnPullDownListener(PullDownListener listener) {
         this.pullDownListener = listener;
    }
    public ExpandableListView getListView() {
        return listView;
    }
    /**
     * With more data, position goes to the list's setBottomPosition and the idle prompt returns.
     * Otherwise the spinner hides, footer dividers turn off and the no-more text shows. The stored
     * hasMore gates onScrollOverBottom.
     */
    public void updateFooter(boolean hasMore, int position) {
         if (hasMore) {
             listView.setBottomPosition(position);
             footerProgress.setVisibility(View.GONE);
             footerText.setText(R.string.pulldown_footer_text);
         } else {
             footerProgress.setVisibility(View.GONE);
             listView.setFooterDividersEnabled(false);
             footerText.setText(R.string.no_more);
          }
         this.hasMore = hasMore;
     }

    private void initView(Context context) {
         setOrientation(LinearLayout.VERTICAL);
         listView = new ScrollOverExpandListView(context);
         footerView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.pulldown_footer, null);
         footerText = (TextView) footerView.findViewById(R.id.pulldown_footer_text);
         footerProgress = (ProgressBar)footerView.findViewById(R.id.pulldown_footer_loading);
         footerLine = footerView.findViewById(R.id.line);
         footerView.setOnClickListener(new PullDownExpandClickListener(this));

         listView.setOnScrollOverListener(this);
         // A cache colour hint of 0 turns off the list's solid-colour scroll cache, so the
         // background behind the rows stays visible while scrolling.
         listView.setCacheColorHint(0);
         listView.setDividerHeight(0);
         addView(listView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
         // Default listener, so scroll and touch callbacks that arrive before
         // setOnPullDownListener do not hit a null listener.
         pullDownListener = new PullDownExpandListenerAdapter(this);
         // The footer is counted in getCount and getFooterViewsCount, which isListFilled subtracts
         // back out.
         listView.addFooterView(footerView,null,true);

     }

    // true when not all items fit on screen
    private boolean isListFilled() {

        // Example: first visible 0, last visible 5 (the footer), one footer, count 6: visible =
        // 5-1-0+1 = 5, items = 5, so the list is not filled and no load starts.
        int visibleItems = listView.getLastVisiblePosition() - listView.getFooterViewsCount() - listView.getFirstVisiblePosition() + 1;
        int items = listView.getCount() - listView.getFooterViewsCount();
        return visibleItems < items;
    }

    @Override
    public boolean shouldScrollOverTop(int deltaY) {
        // Scrolling past the top is always allowed.
        return true;
    }

    // footer view
    @Override
    public boolean onScrollOverBottom(int deltaY) {
        // Returns true only when a load is actually started here, so repeated overscroll during a
        // load does nothing.
        if(hasMore && !loading) {

            if(isListFilled()) {
                loading = true;
                footerText.setText(R.string.pulldown_loading);
                footerProgress.setVisibility(View.VISIBLE);
                pullDownListener.onLoadMore();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchDown(MotionEvent ev) {
        scrolledSinceDown = false;
        lastTouchY = ev.getRawY();
        return false;
    }

    @Override
    public boolean shouldIntercept(MotionEvent ev,int deltaY) {
        // Example: down at raw Y 300. A move to 330 gives 30 < 50, so true; a move to 360 gives
        // 60, so false unless scrolledSinceDown is set.
        return scrolledSinceDown || (int)Math.abs(ev.getRawY() - this.lastTouchY) < TOUCH_SLOP;
    }

    @Override
    public boolean onTouchUp(MotionEvent ev) {
        // The flag is static on ScrollOverExpandListView, so it is shared by every instance;
        // clearing it first means one release triggers one refresh.
        if (ScrollOverExpandListView.pendingRefresh) {
            ScrollOverExpandListView.pendingRefresh = false;
            pullDownListener.onRefresh();
        }
        return false;
    }
    /**
     * Hide the header.
     */
    public void setHideHeader() {
        listView.headerEnabled = false;
    }

    /**
     * show the header.
     */
    public void setShowHeader() {
        listView.headerEnabled = true;
    }

    /**
     * hide the footer.
     */
    public void setHideFooter() {
        // Only the text and spinner are hidden; footerView itself stays visible.
        // updateFooter(false, 1) clears hasMore so no load can start.
        footerText.setVisibility(View.GONE);
        footerProgress.setVisibility(View.GONE);
        updateFooter(false, 1);
    }

    /**
     * show the footer.
     */
    public void setShowFooter() {
        footerView.setVisibility(View.VISIBLE);
        footerText.setVisibility(View.VISIBLE);
        // This loading text is overwritten at once by updateFooter(true, 1), which sets the idle
        // prompt and passes 1 to setBottomPosition.
        footerText.setText(R.string.pulldown_loading);
        footerProgress.setVisibility(View.GONE);
        updateFooter(true, 1);
    }
}
