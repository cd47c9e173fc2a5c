/*
 * Lets the user pick a photo from the gallery or the camera and returns its URI to the caller
 * under photoUri. optType, 1 for card and 2 for certificate, picks the example image and tip text.
 * The camera's target file URI in the photo cache directory is prepared on first launch and kept
 * across recreation. The camera result is read from that field, not from the returned intent.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnonix.wallet.R;
import com.garnonix.wallet.sdk.BaseActionBarActivity;
import com.garnonix.wallet.util.ImageCompressor;
import com.garnonix.wallet.util.LogUtils;

import java.io.File;

/**
 * The UI option portal of selecting photos.
 * 
 */
public class PhotoSelectOptActivity extends BaseActionBarActivity {

	private static final String TAG = PhotoSelectOptActivity.class.getSimpleName();

	private ImageView exampleImage;
	private TextView tipsText;
	private Button albumButton;
	private Button cameraButton;

	private int optType;
	private Uri takePhotoUri;
	private Context context = this;

	/**
	 * photoUri is the key PhotoSelectActivity reads, and finishing here returns straight to it.
	 */
	private void returnPhotoUri(Uri uri) {
		Intent intent = new Intent();
		intent.putExtra("photoUri", uri);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void restoreState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			optType = savedInstanceState.getInt("optType");
			takePhotoUri = (Uri) savedInstanceState.getParcelable("takePhotoUri");
		} else {
			optType = getIntent().getIntExtra("optType", 0);
			File fileDir = ImageCompressor.getPhotoCacheDir(context);
			takePhotoUri = Uri.fromFile(new File(fileDir, ImageCompressor.getTimeStampName()));
			LogUtils.debug(TAG, "takePhotoUri:" + takePhotoUri.getPath());
		}

		// Any other optType leaves the label empty and the example image unchanged; the same label
		// fills both placeholders of the rule text.
		String type = "";
		if (1 == optType) {
			type = getString(R.string.bankcard_photo_select_example_card);
			exampleImage.setImageResource(R.drawable.ic_bank_card);
		} else if (2 == optType) {
			type = getString(R.string.bankcard_photo_select_example_certid);
			exampleImage.setImageResource(R.drawable.ic_cert_id);
		}
		String rule = String.format(getString(R.string.bankcard_photo_select_example_rule), type, type);
		tipsText.setText(rule);
	}

	private void bindViews() {
		exampleImage = (ImageView) findViewById(R.id.iv_example);
		tipsText = (TextView) findViewById(R.id.tv_tips);
		albumButton = (Button) findViewById(R.id.btn_album);
		albumButton.setOnClickListener(this);
		cameraButton = (Button) findViewById(R.id.btn_camera);
		cameraButton.setOnClickListener(this);
	}

	private void pickFromAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, 102);
	}

	private void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, takePhotoUri);
		startActivityForResult(intent, 101);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 102:
				// The gallery result intent may be null, in which case a null URI is returned.
				Uri uri = null;
				if (null != data) {
					uri = data.getData();
				}
				returnPhotoUri(uri);
				break;
			case 101:
				// The camera result ignores data and returns the URI that was passed as
				// EXTRA_OUTPUT.
				returnPhotoUri(takePhotoUri);
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		LogUtils.info(TAG, "onBackPressed");
		// Backing out reports RESULT_CANCELED, which PhotoSelectActivity skips because it only
		// handles RESULT_OK.
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
        if (viewId == R.id.btn_album) {
			pickFromAlbum();
        } else if (viewId == R.id.btn_camera) {
			takePhoto();
        }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_select_opt);

		showDialogWithBackButton(getString(R.string.title_activity_photo_select));
        bindViews();
        restoreState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Both values are saved so that recreation during the camera call keeps the same target
		// URI.
		outState.putInt("optType", optType);
		outState.putParcelable("takePhotoUri", takePhotoUri);
	}

}
