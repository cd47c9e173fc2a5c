/*
 * Shows the details of a failed ticket issue from values passed in the launching intent: the fail
 * reason, order number, total ticket count, count already taken and refund amount. onCreate reads
 * the extras, then setupViews binds the title bar and text views and fills them. The back button
 * just closes the page.
 */
package com.telrodex.csmetro.singleticket.order.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseActivity;
import com.telrodex.csmetro.view.TitleBarView;
import com.telrodex.framework.util.AppStateUtil;
import com.telrodex.framework.util.Logger;

/**
 * 出票失败页面
 * 
 */
public class STGetTicketFailActivity extends BaseActivity implements TitleBarView.TitleBarListener {
	
	private static final String TAG_GET_FAIL = "STGetTicketFailActivity";

    private TextView failReasonText;
    private TextView refundOrderText;
    private TextView refundTotalText;
    private TextView getCountText;
    private TextView refundMoneyText;
    private TitleBarView titleBar;
    private String reason;
    private String orderNum;
    private int totalCount;
    private int getTicketCount;
    private int refundAmount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_stget_ticket_fail);
        // Extras are read by these exact keys, so the activity that starts this page must use the
        // same names; a missing string extra leaves the field null.
        reason = this.getIntent().getStringExtra("reason");
        orderNum = this.getIntent().getStringExtra("orderNum");
        // Missing int extras fall back to 0, so a count or refund that was not passed shows as 0
        // rather than failing.
        totalCount = this.getIntent().getIntExtra("ticketNum", 0);
        getTicketCount = this.getIntent().getIntExtra("getTicketNum", 0);
        refundAmount = this.getIntent().getIntExtra("refundAmount", 0);

        Logger.debug(TAG_GET_FAIL, "reason = " + reason + " ORDERNUM = " + orderNum + " totalCount = " + totalCount + " mGetCOUNT= " + getTicketCount);
		setupViews();
	}
	
	/**
	 * 构建化Views
	 */
	private void setupViews() {
		
		titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setOnTitleBarClickListener(this);
        titleBar.setTitle(getString(R.string.ticket_fail));
        failReasonText = (TextView) this.findViewById(R.id.tv_fail_reason);
        refundOrderText = (TextView) this.findViewById(R.id.tv_refund_order);
        refundTotalText = (TextView) this.findViewById(R.id.tv_refund_total);
        getCountText = (TextView) this.findViewById(R.id.tv_refund_get_count);
        refundMoneyText = (TextView) this.findViewById(R.id.tv_refund_money);

        // Only reason and orderNum can make this false, because a string built from an int is
        // never empty; if either is null or empty, every text view keeps its layout default.
        if(!TextUtils.isEmpty(reason) && !TextUtils.isEmpty(orderNum) && !TextUtils.isEmpty("" + totalCount)
        		&& !TextUtils.isEmpty("" + getTicketCount) && !TextUtils.isEmpty("" + refundAmount)){
        	failReasonText.setText(reason);
        	refundOrderText.setText("" + orderNum);
        	refundTotalText.setText("" + totalCount);
        	getCountText.setText("" + getTicketCount);
        	// The refund amount goes through AppStateUtil.formatAmount before the yuan suffix is
        	// added, so the raw int is not shown directly.
        	refundMoneyText.setText(AppStateUtil.formatAmount(refundAmount) + "元");
        }
	}
	
   @Override
    public void onBackClicked(View v) {
        // Back only finishes this page and starts nothing else, so the user returns to the
        // previous activity.
        finish();
    }

    @Override
    public void onMenuClicked(View v) {
    	
    }
	
}
