/*
 * Shows a list of banks fetched through BankCardApi, sorted by their sort letters, with a header
 * above the list and each group's letter on its first row. onCreate wires the views and listeners,
 * shows the loading dialog and starts the request. notifyListLoaded then sorts whatever bankList
 * holds and refreshes the list. The activity and BankAdapter share the same bankList object. The
 * section helpers map between a row and the character code of its first sort letter.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garnonix.wallet.R;
import com.garnonix.wallet.business.BankCardApi;
import com.garnonix.wallet.business.handler.BaseJsonResponseHandler;
import com.garnonix.wallet.sdk.BaseActionBarActivity;
import com.garnonix.wallet.sdk.bean.SortableItem;
import com.garnonix.wallet.sdk.custom.SideBar;
import com.garnonix.wallet.sdk.widget.LoadingWidget;
import com.garnonix.wallet.util.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择银行：按首字母分组的银行列表，右侧字母索引，顶部悬浮分组头。结果码 10 返回 bankName、bankCode。
 */
public class BankSelectActivity extends BaseActionBarActivity {

	Activity activity = this;
	LoadingWidget loadingDialog = new LoadingWidget(activity);
	/**
	 * Holds SortableItem objects under a raw type, so every read casts. The adapter keeps this
	 * same list, not a copy.
	 */
	List bankList = new ArrayList();
	BankAdapter adapter;
	ListView listView;
	View sectionHeader;
	TextView sectionHeaderText;
	int currentFirstVisible;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_select);
		showDialogWithBackButton(getString(R.string.title_activity_bank_select));
		listView = (ListView) findViewById(R.id.bank_list);
		sectionHeader = findViewById(R.id.section_header);
		sectionHeaderText = (TextView) findViewById(R.id.section_header_text);
		((SideBar) findViewById(R.id.side_bar)).setOnLetterChangedListener(new SideBarLetterListener(this));
		adapter = new BankAdapter(this, bankList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BankSelectResultListener(this));
		listView.setOnScrollListener(new BankListScrollListener(this));
		loadingDialog.showDialog();
		BankCardApi.getBusinessBankList(activity, new BaseJsonResponseHandler(new BankListHandler(this)));
	}

	/**
	 * 数据到达后按分组字母排序并刷新列表
	 */
	final void notifyListLoaded() {
		// Sorts in place, so the adapter sees the new order. Collections.sort is stable, so banks
		// with equal sort letters keep their arrival order; a null sort letter would throw here.
		Collections.sort(bankList, new Comparator() {
			@Override
			public int compare(Object a, Object b) {
				return ((SortableItem) a).getSortLetters().compareTo(((SortableItem) b).getSortLetters());
			}
		});
		// With an empty list the header keeps whatever visibility it already had.
		if (!bankList.isEmpty()) {
			sectionHeaderText.setText(((SortableItem) bankList.get(0)).getSortLetters());
			sectionHeader.setVisibility(View.VISIBLE);
		}
		adapter.notifyDataSetChanged();
	}

	final int getSectionForPosition(int position) {
		if (position < 0 || position >= bankList.size()) {
			return -1;
		}
		// Returns a character code, not an index: a first letter "B" gives 66, which
		// getPositionForSection compares against charAt(0).
		return ((SortableItem) bankList.get(position)).getSortLetters().charAt(0);
	}

	final int getPositionForSection(int section) {
		return adapter.getPositionForSection(section);
	}

	class BankAdapter extends BaseAdapter {

		private final LayoutInflater inflater;
		private final List items;
		private final ImageLoader imageLoader = new ImageLoader();

		BankAdapter(Context context, List items) {
			this.inflater = LayoutInflater.from(context);
			this.items = items;
		}

		/**
		 * 第一个以该字母开头的位置，没有则 -1
		 */
		int getPositionForSection(int section) {
			// A linear scan that relies on the list being sorted, so the first match is where the
			// group starts.
			for (int i = 0; i < items.size(); i++) {
				if (((SortableItem) items.get(i)).getSortLetters().charAt(0) == section) {
					return i;
				}
			}
			return -1;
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_bank_select, parent, false);
			}
			SortableItem item = (SortableItem) items.get(position);
			TextView letter = (TextView) convertView.findViewById(R.id.tv_letter);
			// 每组第一行显示分组字母
			letter.setText(item.getSortLetters());
			// With letters A, A, B, position 1 maps to 65, whose first row is 0, so its letter is
			// hidden. Position 2 maps to 66, first found at 2, so its letter shows.
			letter.setVisibility(position == getPositionForSection(getSectionForPosition(position)) ? View.VISIBLE : View.GONE);
			((TextView) convertView.findViewById(R.id.tv_bank_name)).setText(item.getBankName());
			ImageView logo = (ImageView) convertView.findViewById(R.id.iv_bank_logo);
			// Rows are recycled, so the logo is reset first. Otherwise a row without a URL would
			// keep the previous bank's logo.
			logo.setImageResource(R.drawable.default_bank);
			if (item.getBankPicUrl() != null && !"".equals(item.getBankPicUrl())) {
				try {
					imageLoader.displayImage(logo, item.getBankPicUrl(), R.drawable.default_bank);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return convertView;
		}
	}
}
