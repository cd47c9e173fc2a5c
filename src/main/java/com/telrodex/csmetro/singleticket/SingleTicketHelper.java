/*
 * Caches metro metadata and routes the user to single-ticket order pages. Caching runs as a chain
 * of requests, each sent by a static fetch method. Each request's callback carries the helper,
 * activity, city and optional CacheCallback on to the next step. The station-code step queues its
 * save on the helper's single-thread executor. finishCaching queues a CacheStatusTask on that same
 * executor, so the status report follows the saves already queued. A separate thread runs
 * CacheCompleteTask. The remaining methods open an order page from a status and style order text.
 */
package com.telrodex.csmetro.singleticket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseActivity;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.gateway.TicketService;
import com.telrodex.csmetro.gateway.model.singleticket.MetroMapCheck;
import com.telrodex.csmetro.gateway.model.singleticket.PurchaseOrder;
import com.telrodex.csmetro.singleticket.order.detail.STBuyAgainDetailActivity;
import com.telrodex.csmetro.singleticket.order.detail.STPayTicketCompleteActivity;
import com.telrodex.framework.http.model.Result;
import com.telrodex.framework.util.Logger;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Single-ticket helper: caches the metro metadata (maps, lines, stations) and opens orders.
 * Order status: 1 unpaid, 2 paid (ticket to take), 3 refunded, 4 refunding, 5 ticket taken, 6 cancelled.
 */
public class SingleTicketHelper {
    private static final String TAG = "SingleTicketManager";

    /** Saves run one after another on this thread. */
    final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * finishCaching reports this as cache status 1 when true and 0 otherwise.
     */
    boolean cityFound;
    /** Set by CacheStatusTask and awaited by CacheCompleteTask on another thread. */
    volatile boolean statusUpdated;
    private final Context context;
    /**
     * Set only by fetchMetroMapList; finishCaching reads it for the status report.
     */
    private String cityCode;

    public interface CacheCallback {
        void onCacheComplete();

        void onCacheFailed();
    }

    public SingleTicketHelper(Context context) {
        this.context = context;
    }

    /** Caches the current city's metadata (started by the splash screen). */
    public void loadData() {
        // The context given to the constructor must be an Activity here. No CacheCallback is
        // passed, so no one is told when caching ends.
        fetchMetroMapList(this, BizApplication.getInstance().getCityCode(), (Activity) context, null);
    }

    /** Caches the lines and stations of a cached map's city, then tells the callback. */
    public void confirmMapTiles(Activity activity, int width, int height, String cityCode, CacheCallback callback) {
        // width and height are only logged; they do not change the request.
        Logger.debug(TAG, "confirmMapTiles " + cityCode + " " + width + "x" + height);
        fetchMetroMapList(this, cityCode, activity, callback);
    }

    static void fetchMetroMapList(SingleTicketHelper manager, String cityCode, Activity activity, CacheCallback callback) {
        manager.cityCode = cityCode;
        // An empty MetroMapCheck list is sent. The callback carries the helper, activity, callback
        // and city on to the next step.
        new TicketService(activity).getMetroMapList(new ArrayList<MetroMapCheck>(),
                new MetroMapListCallback(manager, activity, callback, cityCode));
    }

    static void fetchLineCodes(SingleTicketHelper manager, String cityCode, Activity activity, CacheCallback callback) {
        new TicketService(activity).getLineCodeList(cityCode, new LineCodeCacheCallback(manager, activity, callback, cityCode));
    }

    static void fetchStationCodes(SingleTicketHelper manager, Activity activity, String cityCode, CacheCallback callback) {
        new TicketService(activity).getStationCodeList(cityCode, "", new StationCodeCacheCallback(manager, activity, callback, cityCode));
    }

    /** Reports the status after the queued saves, then tells the callback on the UI thread. */
    static void finishCaching(SingleTicketHelper manager, final Activity activity, final CacheCallback callback) {
        // Queued behind any save task still waiting on the executor, so the status is reported
        // after those saves have run.
        manager.executor.execute(new CacheStatusTask(manager, manager.cityFound ? 1 : 0, 0, manager.cityCode));
        // CacheCompleteTask gets a thread of its own instead of the executor. A null callback
        // reaches it as null, with no wrapper.
        new Thread(new CacheCompleteTask(manager, callback == null ? null : new CacheCallback() {
            @Override
            public void onCacheComplete() {
                // Switches to the UI thread before calling back, since the wrapper is called from
                // CacheCompleteTask's thread. Only completion is forwarded.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCacheComplete();
                    }
                });
            }

            @Override
            public void onCacheFailed() {
            }
        })).start();
    }

    /** The splash screen is no BaseActivity: there the change-card dialog and result message are left out. */
    static void showChangeCardDialog(Activity activity) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showChangeCardDialog();
        }
    }

    static void showResultMessage(Activity activity, Result result) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showResultMessage(result);
        }
    }

    void reportStatus(int status, int subStatus, String cityCode) {
        Logger.debug(TAG, "cache status " + status + "/" + subStatus + " city " + cityCode);
    }

    void reportSaved() {
        Logger.debug(TAG, "metadata saved");
    }

    /** After a successful payment, shows the paid order. */
    public void startPay(int status, String orderNo, String cityCode) {
        Logger.debug(TAG, "pay status " + status + " order " + orderNo);
        // status is only logged; the page always opens for orderNo.
        Intent intent = new Intent(context, STPayTicketCompleteActivity.class);
        intent.putExtra("single_ticket_orderId", orderNo);
        intent.putExtra("cityCode", cityCode);
        context.startActivity(intent);
    }

    /** A paid order opens the pay-complete page (get ticket, refund); any other its detail. */
    public void openOrder(PurchaseOrder order) {
        // Only status 2 opens the pay-complete page. For example, status 5 or 6 opens the detail
        // page instead.
        Intent intent = new Intent(context, order.getOrderStatus() == 2
                ? STPayTicketCompleteActivity.class : STBuyAgainDetailActivity.class);
        intent.putExtra("single_ticket_orderId", order.getOrderNo());
        intent.putExtra("cityCode", order.getCityCode());
        context.startActivity(intent);
    }

    public SpannableString highlightText(int color, String text, String part) {
        SpannableString s = new SpannableString(text);
        // A null or empty part, or one not found in the text, gives -1 and leaves the text
        // unstyled. Only the first occurrence is colored. Example: text "Total 3.00" with part
        // "3.00" gives start 6 and a span from 6 to 10.
        int start = TextUtils.isEmpty(part) ? -1 : text.indexOf(part);
        if (start >= 0) {
            s.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    public void setOrderStatus(TextView view, int status, PurchaseOrder order) {
        String[] names = context.getResources().getStringArray(R.array.st_order_status);
        // The status is used directly as the array index. A negative status, or one at or beyond
        // the array length, shows empty text instead of throwing.
        view.setText(status >= 0 && status < names.length ? names[status] : "");
        // Status 2 gets the FD0001 color; every other status gets st_order_price_text.
        view.setTextColor(context.getResources().getColor(status == 2 ? R.color.FD0001 : R.color.st_order_price_text));
    }
}
