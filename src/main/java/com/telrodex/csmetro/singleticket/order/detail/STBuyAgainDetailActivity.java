/*
 * Shows one single-ticket order, named by the "single_ticket_orderId" and "cityCode" extras, with
 * a button that leads back to buying tickets. onCreate adds the shared STCommonDetailFragment on
 * first creation, or finds it again by tag after recreation, then loads the order.
 * OrderInfoCallback fills the amount, time and status views itself and hands the whole order to
 * the fragment. Every callback outcome closes the loading dialog first.
 */
package com.telrodex.csmetro.singleticket.order.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseActivity;
import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.TicketService;
import com.telrodex.csmetro.gateway.model.singleticket.GetTicketOrderInfoRs;
import com.telrodex.csmetro.gateway.model.singleticket.PurchaseOrder;
import com.telrodex.csmetro.singleticket.STHomeActivity;
import com.telrodex.csmetro.singleticket.SingleTicketHelper;
import com.telrodex.csmetro.view.TitleBarView;
import com.telrodex.framework.http.model.Result;
import com.telrodex.framework.util.AppStateUtil;

import org.apache.http.Header;

/**
 * Order detail (extras "single_ticket_orderId", "cityCode") with a button to buy tickets again.
 */
public class STBuyAgainDetailActivity extends BaseActivity implements View.OnClickListener,
        TitleBarView.TitleBarListener {

    /**
     * After recreation this is looked up under the tag "common_fragment", so it points at the
     * fragment the manager restored.
     */
    private STCommonDetailFragment detailFragment;
    private String orderId, cityCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_st_buy_again);
        orderId = getIntent().getStringExtra("single_ticket_orderId");
        cityCode = getIntent().getStringExtra("cityCode");
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setOnTitleBarClickListener(this);
        titleBar.setTitle(getString(R.string.st_order_detail));
        findViewById(R.id.btn_ok).setOnClickListener(this);
        // Only a fresh start adds the fragment. After recreation the fragment manager has already
        // restored it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            detailFragment = STCommonDetailFragment.newInstance();
            // commitAllowingStateLoss does not throw if the activity's state has already been
            // saved.
            getSupportFragmentManager().beginTransaction().add(R.id.lly_content, detailFragment, "common_fragment")
                    .commitAllowingStateLoss();
        } else {
            detailFragment = (STCommonDetailFragment) getSupportFragmentManager().findFragmentByTag("common_fragment");
        }
        loadOrder();
    }

    private void loadOrder() {
        showLoading();
        // A new TicketService is made for each request. The callback is an inner class so it can
        // reach this activity's views and dialogs.
        new TicketService(this).getTicketOrderInfo(orderId, cityCode, new OrderInfoCallback());
    }

    @Override
    public void onClick(View v) {
        // Only btn_ok is registered with this listener, so any click opens STHomeActivity with
        // these fixed extras. Finishing this page means back does not return to it.
        Intent intent = new Intent(this, STHomeActivity.class);
        intent.putExtra("service_id", "100008");
        intent.putExtra("choice_num", "001");
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackClicked(View v) {
        finish();
    }

    @Override
    public void onMenuClicked(View v) {
    }

    /** Fills the page with the loaded order. */
    class OrderInfoCallback implements GatewayClient.ResponseCallback<GetTicketOrderInfoRs> {
        @Override
        public void onSuccess(GetTicketOrderInfoRs res) {
            dismissLoading();
            PurchaseOrder order = res.getPurchaseOrder();
            // A response without an order only closes the loading dialog and leaves the views as
            // they were.
            if (order != null) {
                ((TextView) findViewById(R.id.tv_real_amount)).setText(getString(R.string.st_renminbi)
                        + AppStateUtil.formatAmount(order.getTicketTotalAmount()));
                ((TextView) findViewById(R.id.tv_order_time)).setText(order.getOrderDate());
                // A new helper maps the status to a label from st_order_status and picks the
                // FD0001 color for status 2.
                new SingleTicketHelper(STBuyAgainDetailActivity.this).setOrderStatus((TextView) findViewById(R.id.tv_order_status),
                        order.getOrderStatus(), order);
                // The fragment shows the rest of the order's fields.
                detailFragment.setPurchaseOrder(order);
            }
        }

        @Override
        public void onFinish() {
            dismissLoading();
            loadOrder();
        }

        @Override
        public void onStart() {
            dismissLoading();
            ToastUtils.showNetworkError(STBuyAgainDetailActivity.this);
        }

        @Override
        public void onBusinessError(Result result) {
            dismissLoading();
            showResultMessage(result);
        }

        @Override
        public void onError(Result result) {
            dismissLoading();
            ToastUtils.showResultError(STBuyAgainDetailActivity.this, result);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers) {
            dismissLoading();
            // The HTTP status code goes unchanged to the activity's handleErrorCode.
            handleErrorCode(statusCode);
        }

        @Override
        public void onCancel() {
            dismissLoading();
            // A cancelled request shows the change-card dialog rather than a toast.
            showChangeCardDialog();
        }
    }
}
