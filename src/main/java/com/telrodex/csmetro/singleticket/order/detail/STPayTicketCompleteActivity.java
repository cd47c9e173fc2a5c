/*
 * Shows a paid single-ticket order and lets the user either take the ticket or ask for a refund.
 * onCreate reads the order id and city code, attaches the shared detail fragment and calls
 * loadOrder, which requests the order through TicketService with a callback holding this activity.
 * showOrder fills the amount, times and status, restyles the two buttons and stores the
 * take-ticket token, order number and category code that goToGetTicket later sends on. The refund
 * flow runs showRefundConfirm, then loadRefundAmount, then showRefundRule, then submitRefund; the
 * callbacks between these steps call back into the package-private methods here. Leaving by back
 * or the title bar always goes to HomeActivity.
 */
package com.telrodex.csmetro.singleticket.order.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseActivity;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.dialog.NoticeDialog;
import com.telrodex.csmetro.gateway.TicketService;
import com.telrodex.csmetro.gateway.model.singleticket.GetRefundAmountRs;
import com.telrodex.csmetro.gateway.model.singleticket.PurchaseOrder;
import com.telrodex.csmetro.home.HomeActivity;
import com.telrodex.csmetro.singleticket.SingleTicketHelper;
import com.telrodex.csmetro.view.TitleBarView;
import com.telrodex.framework.util.AppStateUtil;
import com.telrodex.framework.util.Logger;

/**
 * 支付成功页
 */
public class STPayTicketCompleteActivity extends BaseActivity implements View.OnClickListener, TitleBarView.TitleBarListener {

	private static final String TAG_PAY_COMPLETE = "STPayTicketCompleteActivity";

    private View statusLayout, payTimeLayout;
	private TicketService ticketGateway;
    private TextView statusText, amountText, payTimeText, orderTimeText;
    private Button okButton, cancelButton;
    private FragmentManager fragmentManager;
	STCommonDetailFragment detailFragment;
    private String orderId;
    private String cityCode;
	private SingleTicketHelper statusHelper;
    /**
     * Set in onCreate and never cleared in onDestroy, so after the page closes it still points to
     * the last instance created.
     */
    public static STPayTicketCompleteActivity instance;

    /**
     * These stay null until showOrder runs, so tapping the ok button before the order loads sends
     * null extras to STGetTicketActivity.
     */
    private String takeTicketToken;
    private String orderNo, categoryCode;
	private int orderStatus;
	PurchaseOrder order;
	

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

        Logger.debug(TAG_PAY_COMPLETE, "onCreate");
		
		setContentView(R.layout.activity_st_refund_detail);
		// Registers the page with the application; onDestroy removes it again.
		BizApplication.getInstance().addActivity(this);
        instance = STPayTicketCompleteActivity.this;
		
		fragmentManager = getSupportFragmentManager();
        ticketGateway = new TicketService(this);
        statusHelper = new SingleTicketHelper(this);
		
        orderId = getIntent().getStringExtra("single_ticket_orderId");
        cityCode = this.getIntent().getStringExtra("cityCode");
        initViews();
        // On a fresh start the fragment is added under the tag "common_fragment". After a recreate
        // the framework restores it, so it is looked up by that tag instead of being added a
        // second time.
        if (null == bundle) {
        	detailFragment = STCommonDetailFragment.newInstance();			
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.lly_content, detailFragment, "common_fragment");
			transaction.commitAllowingStateLoss();
		}else{
            detailFragment = (STCommonDetailFragment)fragmentManager.findFragmentByTag("common_fragment");
        }
        // Runs after initViews so that showOrder finds the text views and buttons already bound.
        loadOrder();
	}

    private void initViews() {
		TitleBarView titleBar = (TitleBarView)findViewById(R.id.title_bar);
		titleBar.setOnTitleBarClickListener(this);
		titleBar.setTitle(getString(R.string.st_order_pay_complete));

		amountText = (TextView) findViewById(R.id.tv_real_amount);
		statusText = (TextView) findViewById(R.id.tv_order_status);
		orderTimeText = (TextView) findViewById(R.id.tv_order_time);
		payTimeText = (TextView) findViewById(R.id.tv_pay_time);
		payTimeLayout = findViewById(R.id.rll_pay_time);
		statusLayout = findViewById(R.id.rly_status);

		okButton = (Button) findViewById(R.id.btn_ok);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);		
	}

 @Override
 protected void onDestroy() {
 // The fragment is removed with commitAllowingStateLoss because this can run after the state has
 // been saved, when a plain commit would throw.
 fragmentManager.beginTransaction().remove(detailFragment).commitAllowingStateLoss();
 super.onDestroy();
 BizApplication.getInstance().removeActivity(this);
 }


	public void showLoading(){
        BizApplication.getInstance().getLoadingDialog(this, true).show();
	}

	public void hideLoading(){
        BizApplication.getInstance().dismissLoadingDialog();
	}

	@Override
	public void onBackClicked(View v) {
        goHome();
    }

	@Override
	public void onMenuClicked(View v) {
		
	}

	@Override
	public void onClick(View v) {
		
		int id = v.getId();
		switch (id) {
			case R.id.btn_cancel:
				// 防止重复点击
				if (!AppStateUtil.isFastDoubleClick()) {
					showRefundConfirm();
				}
				break;
			case R.id.btn_ok:
				if (!AppStateUtil.isFastDoubleClick()) {
					goToGetTicket();
				}
				break;
		}
	}
	

	final void loadOrder(){
        // Without both ids nothing is requested and the loading dialog is never shown, so the page
        // keeps its layout defaults.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(cityCode)){
            Logger.error(TAG_PAY_COMPLETE, "orderId is null or CityCode is null");
            return;
        }
        showLoading();
		// The loading dialog shown above stays up until something calls hideLoading, such as this
		// callback.
		ticketGateway.getTicketOrderInfo(orderId, cityCode, new PayTicketOrderInfoCallback(this));
	}
	

	 
	final void showOrder(PurchaseOrder order) {
		if (order == null){
			Logger.debug(TAG_PAY_COMPLETE, "PurchaseOrder is null ");
			return;
		}
		
		Logger.debug(TAG_PAY_COMPLETE, "orderType = " + order.getSingleTicketType());
		Logger.debug(TAG_PAY_COMPLETE, "endLine info = " + order.getGetoffLineCode() + "  " + order.getGetoffStationNameZH());

		// SetPurchaseOrderTask is posted on a Handler for the current thread's looper with a 150
		// ms delay, so it runs after the rest of this method has filled the views.
		new Handler().postDelayed(new SetPurchaseOrderTask(this, order), 150L);
        // The currency string is placed before the formatted total, giving the currency sign
        // followed by the amount.
        amountText.setText(new StringBuffer(10).append(getString(R.string.st_renminbi)).append(AppStateUtil.formatAmount(order.getTicketTotalAmount())).toString());
        orderTimeText.setText(order.getOrderDate());
        payTimeText.setText(order.getPaymentDate());
        orderStatus = order.getOrderStatus();
		// The helper chooses the status text from the numeric status and the order; statusLayout
		// is still hidden just below.
		statusHelper.setOrderStatus(statusText, orderStatus, order);
		cancelButton.setBackgroundResource(R.drawable.selector_btn_gray_line_confirm);
		okButton.setBackgroundResource(R.drawable.selector_btn_orange_line_confirm);
		okButton.setTextColor(getResources().getColor(R.color.white));
    	statusLayout.setVisibility(View.GONE);
    	payTimeLayout.setVisibility(View.VISIBLE);
		cancelButton.setText(getString(R.string.st_refund_ticket));
    	cancelButton.setTextColor(getResources().getColor(R.color.white));
		okButton.setText(getString(R.string.st_getticket));
		// Cached for goToGetTicket. The order number, not the orderId extra, is sent under the
		// "single_ticket_orderId" key.
		this.takeTicketToken = order.getTakeTicketToken();
		this.orderNo = order.getOrderNo();
		this.categoryCode = order.getCategoryCode();
	}


    //退票按钮确认事件
    private void showRefundConfirm(){
        // The listener receives this activity so that confirming the dialog can go on to the next
        // refund step.
        NoticeDialog rdlg = new NoticeDialog(this, 2);
        rdlg.setButtonListener(new PayCompleteButtonListener(this));
        rdlg.showContent(getString(R.string.refund_confirm));
    }

    private void goToGetTicket(){
        Intent intent = new Intent(this, STGetTicketActivity.class);
        intent.putExtra("st_get_ticket_token", this.takeTicketToken);
        intent.putExtra("single_ticket_orderId", this.orderNo);
        intent.putExtra("categorycode", this.categoryCode);
        intent.putExtra("cityCode", this.cityCode);
        startActivity(intent);
    }

    final void loadRefundAmount() {
        showLoading();
        // The refund amount is queried by the orderId extra, while submitRefund takes an order
        // number passed in by its caller.
        ticketGateway.getRefundAmount(orderId, cityCode, new RefundRequestCallback(this));
	}

    //退票按钮确认事件
    final void showRefundRule(GetRefundAmountRs rs){
        //退款金额规则
        int c = getResources().getColor(R.color.FD0001);
        PurchaseOrder order = rs.getPurchaseOrder();
        // The refund rate is turned into a string once and used twice: it is inserted into the
        // rule text, then given to highlightText so the same substring is colored.
        String refundRate = String.valueOf(order.getRefundRate());
        String refundRuleText = String.format(getString(R.string.st_refund_ticket_rule), refundRate);

        SpannableString str = statusHelper.highlightText(c, refundRuleText, refundRate);

        NoticeDialog dialog = new NoticeDialog(this, 2);
        dialog.setButtonTexts(getString(R.string.str_continue), getString(R.string.cancel));
        dialog.setContentText(str);
        // The listener gets both this activity and the order, which lets it go on to the refund
        // request with that order's data.
        dialog.setButtonListener(new RefundDetailButtonListener(this, order));
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity, then goHome starts HomeActivity and calls finish again, so
        // back always goes home instead of to the previous page.
        super.onBackPressed();
        goHome();
    }

    final void goHome(){
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        intent.setAction("com.telrodex.shankephone.ACTION_LAUNCH_ORDERLIST_BY_PAYTICKETCOMPLETE");
        // CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity and clears the activities
        // above it; the custom action tells HomeActivity which screen to show.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);

        this.finish();
    }

    /**
     * Shows the loading dialog and sends the refund request; RefundTicketCallback holds this
     * activity.
     */
    final void submitRefund(String orderNo) {
        showLoading();
        ticketGateway.requestRefundTicket(orderNo, new RefundTicketCallback(this));
    }
}
