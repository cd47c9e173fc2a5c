/*
 * Collects two photos, one of the bank card and one of the certificate, before the manual apply
 * confirmation. Tapping either area records the slot in optIndex and opens PhotoSelectOptActivity.
 * The URI it returns is compressed to a file path and previewed in that slot. The applicant
 * details arrive as intent extras and are kept, along with optIndex and both paths, across
 * recreation. Once both photos exist, all of them are forwarded to ManualApplyConfirmActivity.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garnonix.wallet.R;
import com.garnonix.wallet.sdk.BaseActionBarActivity;
import com.garnonix.wallet.util.ImageCompressor;
import com.garnonix.wallet.util.LogUtils;

/**
 * The activity to select photos for the manual apply.
 * 
 */
public class PhotoSelectActivity extends BaseActionBarActivity {

	private static final String TAG = PhotoSelectActivity.class.getSimpleName();

	RelativeLayout layoutCertId;
	RelativeLayout layoutCard;
	ImageView ivCameraCertId;
	ImageView ivCameraCard;
	Button btnNext;

	private String realName;
	private String certId;
	private String bankCode;
	private String bankName;
	private String bankMobile;
	private String cardNo;
	private String contact;
	private String type;

	/**
	 * 1 means the card slot and 2 the certificate slot; it is saved in state because the photo
	 * result arrives only after the options page returns.
	 */
	private int optIndex;
	/**
	 * Null until a photo for that slot is returned; the next button is revealed only when both
	 * paths are non-null.
	 */
	private String cardPhotoPath;
	private String certIdPhotoPath;

	private PhotoSelectActivity self = this;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		LogUtils.debug(TAG, "onSaveInstanceState");
        outState.putString("realName", realName);
        outState.putString("certId", certId);
        outState.putString("type", type);
        outState.putString("bankCode", bankCode);
        outState.putString("bankName", bankName);
        outState.putString("bankMobile", bankMobile);
        outState.putString("cardNo", cardNo);
        outState.putString("contact", contact);
        outState.putInt("currentOptIndex", optIndex);
		outState.putString("cardPhotoPath", cardPhotoPath);
		outState.putString("certIdPhotoPath", certIdPhotoPath);

        // The keys written here match those read back in restoreState, and super runs after them.
        super.onSaveInstanceState(outState);
	}

	/**
	 * Must run after bindViews, because it touches btnNext and both image views.
	 */
	private void restoreState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			realName = savedInstanceState.getString("realName");
			certId = savedInstanceState.getString("certId");
			type = savedInstanceState.getString("type");
			bankCode = savedInstanceState.getString("bankCode");
			bankName = savedInstanceState.getString("bankName");
			bankMobile = savedInstanceState.getString("bankMobile");
			cardNo = savedInstanceState.getString("cardNo");
			contact = savedInstanceState.getString("contact");

			// The photo paths and optIndex come only from saved state; a first launch leaves them
			// null and 0, so nothing is previewed and the button is not shown here.
			optIndex = savedInstanceState.getInt("currentOptIndex", 0);
			cardPhotoPath = savedInstanceState.getString("cardPhotoPath");
			certIdPhotoPath = savedInstanceState.getString("certIdPhotoPath");
		} else {
			// Get the informations from the previous activity.
			realName = getIntent().getStringExtra("realName");
			certId = getIntent().getStringExtra("certId");
			type = getIntent().getStringExtra("type");
			bankCode = getIntent().getStringExtra("bankCode");
			bankName = getIntent().getStringExtra("bankName");
			bankMobile = getIntent().getStringExtra("bankMobile");
			cardNo = getIntent().getStringExtra("cardNo");
			contact = getIntent().getStringExtra("contact");
		}
		if (null != cardPhotoPath && null != certIdPhotoPath) {
			btnNext.setVisibility(View.VISIBLE);
		}
		if (null != cardPhotoPath) {
			// Bitmaps are not kept in the bundle, so they are decoded again from the saved paths.
			Bitmap bitmapCard = BitmapFactory.decodeFile(cardPhotoPath);
			ivCameraCard.setImageBitmap(bitmapCard);
		}
		if (null != certIdPhotoPath) {
			Bitmap bitmapCertId = BitmapFactory.decodeFile(certIdPhotoPath);
			ivCameraCertId.setImageBitmap(bitmapCertId);
		}
	}

	private void previewPhoto(String photoPath) {
		LogUtils.debug(TAG, "Preview photo:" + photoPath);
        // The bitmap is decoded before the slot is checked; with optIndex 0 the path is neither
        // stored nor shown.
        Bitmap bmp = BitmapFactory.decodeFile(photoPath);
		if (1 == optIndex) {
			cardPhotoPath = photoPath;
            ivCameraCard.setImageBitmap(bmp);
		} else if (2 == optIndex) {
			certIdPhotoPath = photoPath;
            ivCameraCertId.setImageBitmap(bmp);
		}
		// Example: a card photo returned first sets only cardPhotoPath, so the button is
		// unchanged; the later certificate photo makes both non-null and shows it.
		if (null != cardPhotoPath && null != certIdPhotoPath) {
			btnNext.setVisibility(View.VISIBLE);
		}
	}

	private void bindViews() {
        layoutCertId = (RelativeLayout) findViewById(R.id.layout_certId);
        layoutCertId.setOnClickListener(this);
        layoutCard = (RelativeLayout) findViewById(R.id.layout_card);
        layoutCard.setOnClickListener(this);
        ivCameraCertId = (ImageView) findViewById(R.id.iv_camera_certId);
        ivCameraCard = (ImageView) findViewById(R.id.iv_camera_card);
        btnNext = (Button) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
    }

	/**
	 * optType tells the options page which example to show, and 201 is the request code matched in
	 * onActivityResult.
	 */
	private void openOptPage() {
		Intent intent = new Intent(self, PhotoSelectOptActivity.class);
		intent.putExtra("optType", optIndex);
		startActivityForResult(intent, 201);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 201:
				Uri uri = (Uri) data.getParcelableExtra("photoUri");
				// The compressed file's path replaces the URI, so saved state and later screens
				// handle only file paths.
				String photoPath = ImageCompressor.compressImage(self, uri, 250);
				previewPhoto(photoPath);
				break;
			default:
				break;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
        if (viewId == R.id.layout_certId) {
			optIndex = 2;
			openOptPage();
        } else if (viewId == R.id.layout_card) {
			optIndex = 1;
			openOptPage();
        } else if (viewId == R.id.btn_next) {
			// The paths are checked again on tap, certificate first, so with neither photo chosen
			// the certificate message is the one shown.
			if (null == certIdPhotoPath) {
				showToast(R.string.bankcard_photo_select_certIdPic_unselected);
			} else if (null == cardPhotoPath) {
				showToast(R.string.bankcard_photo_select_cardPic_unselected);
			} else {
				Intent intent = new Intent(self, ManualApplyConfirmActivity.class);
				// Pass the informations then.
				intent.putExtra("realName", realName);
				intent.putExtra("certId", certId);
				intent.putExtra("type", type);
				intent.putExtra("bankCode", bankCode);
				intent.putExtra("bankName", bankName);
				intent.putExtra("bankMobile", bankMobile);
				intent.putExtra("cardNo", cardNo);
				intent.putExtra("contact", contact);

				intent.putExtra("cardPhotoPath", cardPhotoPath);
				intent.putExtra("certIdPhotoPath", certIdPhotoPath);
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtils.debug(TAG, "onCreate");
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_select);

		showDialogWithBackButton(getString(R.string.title_activity_photo_select));
        bindViews();
        // bindViews runs before restoreState so the views exist when saved photos are previewed.
        restoreState(savedInstanceState);
	}

}
