/*
 * Page for the bound bank cards. onResume sends two requests each time the page comes to the
 * front: one loads the bound cards through BankCardListHandler, the other loads the pay-limit text
 * key "limit_description" through PayUrlHandler. MyPayAdapter draws the shared bankCards list, one
 * row per card. The add row runs an asset query through BalanceQueryHandler, and the unbind row
 * shows a ConfirmDialog. The action bar's neutral action opens limitUrl in WebviewActivity.
 * openWalletRedeem and openBankInfoModify start the redeem and card-modify screens.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.garnonix.wallet.AppResources;
import com.garnonix.wallet.business.AccountApi;
import com.garnonix.wallet.business.BankCardApi;
import com.garnonix.wallet.business.CommonApi;
import com.garnonix.wallet.business.handler.BaseJsonResponseHandler;
import com.garnonix.wallet.sdk.BaseActionBarActivity;
import com.garnonix.wallet.sdk.bean.BankCard;
import com.garnonix.wallet.sdk.ui.activity.WebviewActivity;
import com.garnonix.wallet.sdk.ui.activity.recharge.WalletRedeemActivity;
import com.garnonix.wallet.sdk.widget.ConfirmDialog;
import com.garnonix.wallet.sdk.widget.LoadingWidget;
import com.garnonix.wallet.util.AppPreferences;
import com.garnonix.wallet.util.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 绑定银行卡页面
 */
public class MyPayActivity extends BaseActionBarActivity {

	ListView listView;

	Context context = this;
	Activity activity = this;

	String userId;
	String realName;
	String certId;
	private String deviceId;
	/**
	 * The same list instance is handed to MyPayAdapter, so its contents and the rows the adapter
	 * draws are always one and the same.
	 */
	List bankCards = new ArrayList();
	MyPayAdapter adapter;

	private LinearLayout addBankLayout;

	private LinearLayout unBindLayout;

	/**
	 * The page number and page size are fixed strings, so only the first page of up to 10 cards is
	 * requested.
	 */
	private String pageNo = "1";

	private String pageSize = "10";


	private ImageLoader imageLoader = new ImageLoader();
	
	LoadingWidget loadingDialog = new LoadingWidget(activity);
	String bankCardNo;
	String bankCode;
	String bankName;
	String bankMobile;
	double amountLimit;

	/**
	 * Empty until set. onNeutralAction passes whatever value it holds at the moment of the tap.
	 */
	String limitUrl="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(AppResources.LayoutRes.activity_my_pay);

		// The confirm button is labelled with pay_limit, the same string onNeutralAction uses as
		// the web page title.
		showDialogWithConfirmButton(getResources().getString(AppResources.StringRes.title_activity_my_pay),
				getResources().getString(AppResources.StringRes.pay_limit));

		// 初始化列表
		initViews();

		// Read after initViews but before onResume, so loadBankCards always has a userId.
		userId = AppPreferences.getUserId(context);
		deviceId = AppPreferences.getAccountName(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 加载绑定银行卡
		loadBankCards();
		// 加载限额信息
		loadPayLimit();
	}

	private void queryBindStatus() {
		// Skips showing the widget when loadBankCards or loadPayLimit already has it on screen.
		if (!loadingDialog.isDialogShowing()) {
			loadingDialog.showDialog();
		}

		BalanceQueryHandler handler = new BalanceQueryHandler(this);
		BaseJsonResponseHandler jsonhandler = new BaseJsonResponseHandler(handler);
		AccountApi.getAssetsByCode(activity, userId, "000371", jsonhandler);
	}

	final void openWalletRedeem() {
		// 打开钱包赎回窗口
		Intent it = new Intent(context, WalletRedeemActivity.class);
		startActivity(it);
	}

	final void openBankInfoModify() {
		// 打开绑定银行卡修改
		Intent it = new Intent(context, BankInfoModifyActivity.class);
		startActivity(it);
	}

	/**
	 * 初始化页面
	 */
	private void initViews() {
		listView = (ListView) findViewById(AppResources.IdRes.list);

		// The third argument is ignored by the adapter's constructor.
		adapter = new MyPayAdapter(context, bankCards, null);
		listView.setAdapter(adapter);

		addBankLayout = (LinearLayout) findViewById(AppResources.IdRes.addBankLayout);
		unBindLayout = (LinearLayout) findViewById(AppResources.IdRes.unBindLayout);
		addBankLayout.setOnClickListener(this);
		unBindLayout.setOnClickListener(this);
		
		listView.setOnItemClickListener(new BankCardSelectListener(this));

	}
	
	/**
	 * 获取绑定银行卡记录
	 */
	private void loadBankCards() {
		// loadBankCards and loadPayLimit both show the widget and both run on every onResume, so
		// two requests are in flight together.
		loadingDialog.showDialog();

		BaseJsonResponseHandler handler = new BaseJsonResponseHandler(new BankCardListHandler(this));
		BankCardApi.getMyBindBankcardInfos(context, userId, pageNo, pageSize, (AsyncHttpResponseHandler) handler);
	}

	/**
	 * 获取限额说明
	 */
	private void loadPayLimit() {
		loadingDialog.showDialog();
		BaseJsonResponseHandler handler = new BaseJsonResponseHandler(new PayUrlHandler(this));
		CommonApi.getPropaganda(context, "limit_description", handler);

	}

	/**
	 * 列表adapter
	 */
	class MyPayAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private Context context;
		private List items;

		public MyPayAdapter(Context context, List items, List empties) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);

			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
				return items.get(position);
		}

		@Override
		public long getItemId(int position) {

			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated only when there is no recycled view. The holder stored in the
			// tag saves repeated findViewById calls when rows are reused.
			if (convertView == null) {

				holder = new ViewHolder();

				convertView = inflater.inflate(AppResources.LayoutRes.mypay_home_item, null);
				holder.icon = (ImageView) convertView.findViewById(AppResources.IdRes.image);

				holder.title = (TextView) convertView.findViewById(AppResources.IdRes.title);
				holder.subtitle = (TextView) convertView.findViewById(AppResources.IdRes.subtitle);

				convertView.setTag(holder);

			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			// Every element must be a BankCard, or this cast throws ClassCastException.
			BankCard item = (BankCard) items.get(position);
			holder.title.setText(item.getBankName());

			holder.subtitle.setText(item.getMaskedAccountNo());
			// The logo is fetched only for a non-null, non-empty URL, with default_bank as the
			// fallback drawable. An IOException is printed and the row is still returned.
			if(item.getBankPicUrl() != null && !"".equals(item.getBankPicUrl())) {
				try {
					imageLoader.displayImage(holder.icon, item.getBankPicUrl(), AppResources.DrawableRes.default_bank);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			return convertView;
		}

		public class ViewHolder {
			public TextView title;
			public TextView subtitle;
			public ImageView icon;
		}
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first, then the add and unbind rows are matched by view
		// id.
		super.onClick(v);
		int id = v.getId();
		if(id == AppResources.IdRes.addBankLayout) {
			queryBindStatus();
		} else if(id == AppResources.IdRes.unBindLayout) {
			ConfirmDialog.create(context, getString(AppResources.StringRes.unbind_bank_card_msg)).show();
		}
	}

	@Override
	public void onNeutralAction() {
		// Opens limitUrl in WebviewActivity titled with the pay_limit string.
		Intent intent = new Intent();
		intent.setClass(context, WebviewActivity.class);
		intent.putExtra("title", getString(AppResources.StringRes.pay_limit));
		intent.putExtra("url", limitUrl);
		startActivity(intent);
	}

}
