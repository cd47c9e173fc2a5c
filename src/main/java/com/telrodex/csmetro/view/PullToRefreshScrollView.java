/*
 * Supplies a plain ScrollView as the refreshable view of PullToRefreshBase and tells the base when
 * a pull may begin. A pull down is allowed only at scroll offset 0; a pull up is allowed once the
 * content's end is reached.
 */
package com.telrodex.csmetro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase {

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
       // createScrollView ignores attrs, so XML attributes are not applied to the inner
       // ScrollView; subclasses can override it.
       return createScrollView(context, attrs);
    }

    public PullToRefreshScrollView(Context context) {
        this(context, null);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
    }

    protected ScrollView createScrollView(Context context, AttributeSet attrs) {
        return new ScrollView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        return ((ScrollView) refreshableView).getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        View scrollViewChild = ((ScrollView) refreshableView).getChildAt(0);
        if (null != scrollViewChild) {
            // Compares against this view's height. Example: child 2000 px tall, this view 800 px:
            // a pull up is ready once scrollY reaches 1200.
            return ((ScrollView) refreshableView).getScrollY() >= (scrollViewChild.getHeight() - getHeight());
        }
        // An empty ScrollView never allows a pull up.
        return false;
    }

}
