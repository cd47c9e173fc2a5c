/*
 * Pull-to-refresh layout that, from every constructor, creates a default header, installs it as
 * the header view and registers it as a UI handler so it receives refresh state changes. The
 * last-update-time setters forward to that header.
 */
package com.telrodex.csmetro.view.ptr;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 类说明：基于PtrFrameLayout提供默认的头部视图和刷新时间设置
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

	private PtrClassicDefaultHeader header;
	
	public PtrClassicFrameLayout(Context context) {
		super(context);
		initHeader();
	}

	public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeader();
	}

	public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHeader();
	}

	private void initHeader(){
		header = new PtrClassicDefaultHeader(getContext());
		setHeaderView(header);
		addPtrUIHandler(header);
	}
	
	/**
	 * 获取默认头部视图
	 * @return PtrClassicDefaultHeader
	 */
	public PtrClassicDefaultHeader getHeader(){
		return header;
	}
	
	/**
	 * 设置最后更新时间的key
	 * @param key
	 */
	public void setLastUpdateTimeKey(String key) {
		// header is null only before initHeader runs in the constructor, so an earlier call does
		// nothing.
		if (header != null) {
			header.setLastUpdateTimeKey(key);
		}
	}

	public void setLastUpdateTimeRelateObject(Object object) {
		if (header != null) {
			header.setLastUpdateTimeRelateObject(object);
		}
	}
	
}
