/*
 * Fragment that inflates the shared order-detail layout and fills its text views from a
 * PurchaseOrder. The owning page creates it with newInstance and adds it. It later pushes the
 * order through setPurchaseOrder, which has an effect only after onCreateView has stored the root
 * view.
 */
package com.telrodex.csmetro.singleticket.order.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseFragment;
import com.telrodex.csmetro.gateway.model.singleticket.PurchaseOrder;
import com.telrodex.framework.util.AppStateUtil;

/**
 * The order details shared by the order pages: number, product, stations and unit price.
 */
public class STCommonDetailFragment extends BaseFragment {

    private View rootView;

    public static STCommonDetailFragment newInstance() {
        return new STCommonDetailFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_st_common_detail, container, false);
        return rootView;
    }

    public void setPurchaseOrder(PurchaseOrder order) {
        // Before onCreateView there are no views to fill, so an order delivered this early is
        // dropped. The caller has to deliver it again once the view exists.
        if (rootView == null) {
            return;
        }
        text(R.id.tv_order_no, order.getOrderNo());
        text(R.id.tv_product_name, order.getProductName());
        text(R.id.tv_start_station, order.getPickupStationNameZH());
        // A null or empty drop-off station name shows the no-end-station string instead.
        text(R.id.tv_end_station, TextUtils.isEmpty(order.getGetoffStationNameZH())
                ? getString(R.string.st_station_no_end) : order.getGetoffStationNameZH());
        // The price text is the currency string followed by the formatted ticket amount.
        text(R.id.tv_ticket_price, getString(R.string.st_renminbi) + AppStateUtil.formatAmount(order.getTicketAmount()));
    }

    private void text(int id, String value) {
        ((TextView) rootView.findViewById(id)).setText(value);
    }
}
