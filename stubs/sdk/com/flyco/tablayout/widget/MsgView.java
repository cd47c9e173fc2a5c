// Stand-in for FlycoTabLayout (not served): the small count badge beside a tab title.
package com.flyco.tablayout.widget;

import android.content.Context;
import android.widget.TextView;

public class MsgView extends TextView {
    /**
     * This is the only constructor, so unlike Flyco's MsgView this one cannot be inflated from
     * layout XML.
     */
    public MsgView(Context context) {
        super(context);
    }
}
