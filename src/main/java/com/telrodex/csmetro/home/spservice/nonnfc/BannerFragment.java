/*
 * Shows one event's image as a full-width banner, and on a tap opens EventActivity with that
 * event. The event travels in the fragment arguments under "event" and is read back in onCreate,
 * so it survives the fragment being recreated. The root view is built once and kept. onDestroyView
 * detaches it from its parent so the next onCreateView can return the same view. The image is
 * loaded with Glide on every resume.
 */
package com.telrodex.csmetro.home.spservice.nonnfc;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseFragment;
import com.telrodex.csmetro.event.EventActivity;
import com.telrodex.csmetro.gateway.model.Event;
import com.telrodex.csmetro.home.HomeActivity;
import com.telrodex.framework.util.AppInfo;
import com.telrodex.framework.util.Logger;

public class BannerFragment extends BaseFragment implements View.OnClickListener {

	private static final String TAG = "BannerFragment";
	private HomeActivity homeActivity;
	private View rootView;

	private Event event;

	/**
	 * Returns a new fragment; the event is also kept in the arguments of that new fragment.
	 */
	public BannerFragment newInstance(Event event) {
		final BannerFragment fragment = new BannerFragment();
		fragment.event = event;
		final Bundle args = new Bundle();
		args.putSerializable("event", event);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host activity to be a HomeActivity; any other host throws here.
		homeActivity = (HomeActivity) getActivity();
		if (getArguments() != null) {
			// Reading the event back from the arguments restores it when the system recreates the
			// fragment without calling newInstance.
			event = (Event) getArguments().getSerializable("event");
		}
	}

	private ImageView bannerView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		Logger.log(TAG, "onCreateView");
		// The view and its sizing are created only on the first call; later calls return the
		// cached view.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragmet_banner_item,
					container, false);
			bannerView = (ImageView) rootView.findViewById(R.id.img_banner);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
			// The banner is as wide as the screen, and its height comes from a fixed dimension
			// resource, so the image is cropped to that strip.
			params.width = AppInfo.getScreenWidth(getActivity());
			params.height = getResources().getDimensionPixelSize(R.dimen.app_advertise_height);
			bannerView.setLayoutParams(params);
		}

		// The listener is set on every call, whether the view is new or cached.
		bannerView.setOnClickListener(this);

		return rootView;
	}

	public void handleMessage(String message) {
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.log(TAG, "onResume");
		if (event != null) {
			// Loads on each resume. With a null event, the banner keeps whatever image it had.
			Glide.with(this).load(event.getEventImageUrl()).centerCrop().into(bannerView);
		}
	}

	@Override
	public void onDestroyView() {
		// The cached root view still has its old container as parent. Removing it here lets
		// onCreateView return it again without it being attached twice.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		parent.removeView(rootView);
		super.onDestroyView();
		Logger.log(TAG, "onDestroyView");
	}

	@Override
	public void onPause() {
		super.onPause();
		Logger.log(TAG, "onPause");
	}

	public void updateBanner(Event ev) {
		Logger.log(TAG, "updateBanner");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_banner:
				final Intent giftDetailIntent = new Intent(homeActivity, EventActivity.class);
				// Passes the event itself as the extra, which relies on Event being Serializable,
				// as its use in the arguments already requires.
				giftDetailIntent.putExtra("event", event);
				startActivity(giftDetailIntent);
				break;
		}
	}

}
