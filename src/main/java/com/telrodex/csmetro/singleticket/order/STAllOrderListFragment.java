/*
 * Shows one tab of the user's single-ticket orders, filtered by the order type passed to
 * newInstance. The view is inflated once and cached; every resume and every pull-to-refresh
 * requests page 1 through TicketService, while load-more requests the current pageIndex, and the
 * mode goes to OrderListCallback and decides in onRequestDone which indicator stops. A tap opens
 * the order through SingleTicketHelper, and a long press on an order with status 6 offers
 * deletion, whose result removes the row in place.
 */
package com.telrodex.csmetro.singleticket.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseFragment;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.dialog.NoticeDialog;
import com.telrodex.csmetro.gateway.TicketService;
import com.telrodex.csmetro.gateway.model.singleticket.PurchaseOrder;
import com.telrodex.csmetro.singleticket.SingleTicketHelper;
import com.telrodex.csmetro.view.XListView;
import com.telrodex.csmetro.view.ptr.PtrClassicFrameLayout;
import com.telrodex.framework.util.AppStateUtil;
import com.telrodex.framework.util.Logger;
import com.telrodex.framework.http.model.Result;

import java.util.ArrayList;

public class STAllOrderListFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView
        .OnItemLongClickListener, XListView.XListViewListener {

    private static final String TAG = "STAllOrderListFragment";

    /**
     * Holds the fragment most recently built by newInstance; each call replaces it.
     */
    private static STAllOrderListFragment instance;

    private static final String ARG_ORDER_TYPE = "ORDER_TYPE";

    private View rootView;

    private TicketService orderService;

    XListView listView;

    private TextView emptyView;

    int totalCount;

    STMyOrderListActivity hostActivity;

    OrderListAdapter orderAdapter;

    private SingleTicketHelper menuHelper;

    private PurchaseOrder selectedOrder;

    private int selectedPosition = 0;

    private int orderType;

    private PtrClassicFrameLayout refreshLayout;

    private final int PAGE_SIZE = 15;

    /**
     * Modes handed to OrderListCallback; PtrRefreshHandler passes the literal 1, so MODE_REFRESH
     * must keep that value.
     */
    private final int MODE_REFRESH = 1;

    private final int MODE_LOAD_MORE = 2;

    /**
     * Page number sent with each list request; requestOrders sets it back to 1 for MODE_REFRESH.
     */
    int pageIndex = 1;

    /**
     * List handed to orderAdapter at creation; item clicks and deletion index into it by position.
     */
    ArrayList<PurchaseOrder> orders = new ArrayList<>();

    public static STAllOrderListFragment newInstance(int orderType) {
        Logger.debug(TAG, "getInstance" + orderType);
        instance = new STAllOrderListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ORDER_TYPE, orderType);
        instance.setArguments(args);
        return instance;
    }

    public STAllOrderListFragment() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = (STMyOrderListActivity) getActivity();
        if (getArguments() != null) {
            if (getArguments().get(ARG_ORDER_TYPE).equals(5)) {
                orderType = 5;
            } else {
                orderType = (int) getArguments().get(ARG_ORDER_TYPE);
            }
        }

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug(TAG, "onCreateView");
        // The view is built only on the first call and reused after that, so listeners and
        // adapters are wired once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_all_ticket_order, container, false);
            orderService = new TicketService(hostActivity);
            menuHelper = new SingleTicketHelper(hostActivity);
            listView = (XListView) rootView.findViewById(R.id.lvDevice);
            emptyView = (TextView) rootView.findViewById(R.id.emptyview);
            refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.rotate_header_web_view_frame);
            orderAdapter = new OrderListAdapter(hostActivity, orders);
            listView.setHeaderDividersEnabled(false);
            listView.setSelector(R.drawable.selector_lservice_list_transparent_item);
            listView.setHeaderDividersEnabled(true);
            listView.setAdapter(orderAdapter);
            listView.setOnItemClickListener(this);
            listView.setOnItemLongClickListener(this);
            listView.setXListViewListener(this);
            // Pull-to-load-more starts switched off; onLoadMore still routes to requestOrders with
            // MODE_LOAD_MORE if the list calls it.
            listView.setPullLoadEnable(false);
            listView.setSelector(R.drawable.selector_lservice_list_transparent_item);
            refreshLayout.setLastUpdateTimeRelateObject(this);
            // Refresh pulls go through PtrRefreshHandler, which checks listView and calls
            // requestOrders(1).
            refreshLayout.setPtrHandler(new PtrRefreshHandler(this));
            BizApplication.getInstance().initRefreshHeader(refreshLayout);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(TAG, "onResume");
        // Every resume reloads page 1, resetting pageIndex.
        requestOrders(MODE_REFRESH);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug(TAG, "onPause");
    }

    @Override
    public void onDestroyView() {
        // The cached rootView is detached from its parent because onCreateView returns it again
        // later, and Android will not add a view that already has a parent.
        ViewGroup vg = (ViewGroup) rootView.getParent();
        vg.removeView(rootView);
        super.onDestroyView();
    }

    /**
     * MODE_REFRESH ends the pull-to-refresh animation; any other mode ends the list's load-more
     * footer.
     */
    final void onRequestDone(int mode) {
        if (mode == MODE_REFRESH) {
            refreshLayout.refreshComplete();
        } else {
            stopLoadMore();
        }
    }

    final void requestOrders(int mode) {
        if (mode == MODE_REFRESH) {
            pageIndex = 1;
        }
        // The request carries the tab's orderType, the page, page size 15, the app's city code and
        // the fixed "DCP" string; OrderListCallback receives the mode along with this fragment.
        orderService.getTicketOrderList(orderType, pageIndex, PAGE_SIZE,
                BizApplication.getInstance().getCityCode(), "DCP", new OrderListCallback(this, mode));
    }

    final void updateEmptyView() {
        if (orderAdapter.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.debug(TAG, "positon = " + position);
        // Taps are ignored while AppStateUtil.isFastDoubleClick() returns true.
        if (!AppStateUtil.isFastDoubleClick()) {
            menuHelper.openOrder(orders.get(position));
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Position and order are saved for the delete flow: deleteOrder sends selectedOrder, and
        // handleDeleteResult removes the row at selectedPosition.
        selectedPosition = position;
        int orderStatus = orders.get(position).getOrderStatus();
        selectedOrder = orders.get(position);
        // Only status 6 opens the confirm dialog; for any status the long press is consumed by
        // returning true, so no click follows it.
        if (orderStatus == 6)
            showDeleteConfirm();
        return true;
    }

    private void showDeleteConfirm() {

        int spanColor = getResources().getColor(R.color.FD0001);
        String tip = String.format(getString(R.string.st_order_delete_tip), "");
        SpannableString content = menuHelper.highlightText(spanColor, tip, "");
        NoticeDialog dialog = new NoticeDialog(hostActivity, 2);
        dialog.setButtonTexts(getString(R.string.st_order_delete_ok), getString(R.string.st_order_delete_cancel));
        dialog.setContentText(content);
        dialog.setButtonListener(new DelOrderCancelListener(this));
        dialog.show();
    }

    final void deleteOrder() {
        // The loading dialog shows before the request; the result is delivered to
        // DelOrderCallback.
        showLoading();
        orderService.deleteOrder(selectedOrder.getOrderNo(), selectedOrder.getCityCode(),
                new DelOrderCallback(this));
    }

    void handleDeleteResult(Result res) {
        // Code 0 removes the row recorded by the last long press and redraws the list; any other
        // code keeps the list and shows a failure toast. selectedPosition must still point at the
        // deleted order, since removal goes by index.
        if (res.getCode() == 0) {
            orders.remove(selectedPosition);
            orderAdapter.notifyDataSetChanged();
            Toast.makeText(hostActivity, getString(R.string.st_order_del_success), Toast
                    .LENGTH_SHORT).show();

        } else {
            Toast.makeText(hostActivity, getString(R.string.st_order_del_failed), Toast
                    .LENGTH_SHORT).show();
        }
    }

    public void showLoading() {
        BizApplication.getInstance().getLoadingDialog(hostActivity, true).show();
    }

    public void hideLoading() {
        BizApplication.getInstance().dismissLoadingDialog();
    }

    /**
     * Load-more requests use pageIndex as it stands, without resetting it.
     */
    @Override
    public void onLoadMore() {
        // 加载更多
        requestOrders(MODE_LOAD_MORE);
    }

    private void stopLoadMore() {
        listView.stopLoadMore();
    }
}
