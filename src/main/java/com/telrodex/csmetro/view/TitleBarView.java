/*
 * Inflates layout_title_bar into itself and caches its back, title, title icon and menu views.
 * Back and menu taps go to one onClick that calls the TitleBarListener. The other methods only set
 * text, images, visibility or enabled state on the cached views. A background given in XML is
 * kept; color_title_bg is used only when none is set.
 */
package com.telrodex.csmetro.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrodex.csmetro.R;

/**
 * Screen title bar: a back image on the left, the title in the middle (with an optional icon)
 * and a text menu on the right. Back and menu taps go to the TitleBarListener.
 */
public class TitleBarView extends RelativeLayout implements View.OnClickListener {

	public interface TitleBarListener {
		void onBackClicked(View v);

		void onMenuClicked(View v);
	}

	private ImageView backView;
	private TextView titleView;
	private ImageView titleIcon;
	private TextView menuView;
	private TitleBarListener listener;

	public TitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.layout_title_bar, this);
		// The super constructor has already applied any XML background, so null here means the
		// layout gave none.
		if (getBackground() == null) {
			setBackgroundResource(R.color.color_title_bg);
		}
		backView = (ImageView) findViewById(R.id.title_back);
		titleView = (TextView) findViewById(R.id.title_text);
		titleIcon = (ImageView) findViewById(R.id.title_icon);
		menuView = (TextView) findViewById(R.id.title_menu);
		backView.setOnClickListener(this);
		menuView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (listener == null) {
			return;
		}
		if (v == backView) {
			listener.onBackClicked(v);
		} else {
			listener.onMenuClicked(v);
		}
	}

	public void setOnTitleBarClickListener(TitleBarListener l) {
		listener = l;
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setTitle(int resId) {
		titleView.setText(resId);
	}

	public void setTitleIconVisible(boolean visible) {
		titleIcon.setVisibility(visible ? VISIBLE : GONE);
	}

	public void setBackVisible(boolean visible) {
		// INVISIBLE rather than GONE keeps the back image's space, so views positioned against it
		// in the RelativeLayout stay in place.
		backView.setVisibility(visible ? VISIBLE : INVISIBLE);
	}

	public void setBackImageView(int resId) {
		backView.setImageResource(resId);
	}

	public void setMenuName(String name) {
		menuView.setText(name);
	}

	public String getMenuName() {
		// Returns the text as shown; a menu with no text gives an empty string.
		return menuView.getText().toString();
	}

	public void setMenuHidden(boolean hidden) {
		// GONE frees the menu's space, unlike the INVISIBLE used in setBackVisible.
		menuView.setVisibility(hidden ? GONE : VISIBLE);
	}

	public void setMenuEnabled(boolean enabled) {
		menuView.setEnabled(enabled);
	}

	public void setMenuBackground(Drawable drawable) {
		// View.setBackground exists from API level 16 onward.
		menuView.setBackground(drawable);
	}
}
