/*
 * Screen that shows a QR code for the app's download link and shares it through ShareDialog and
 * the umeng ShareAction. onCreate reads the cached download_url from preferences, asks
 * BizApplication to request the URL, and starts a QrCodeGenerateTask on a new thread. The
 * title-bar menu rebuilds qrImage from downloadUrl and then opens ShareDialog, whose platform
 * choice comes back to onShare. A share goes out only once qrImage exists, with downloadUrl as its
 * target link.
 */
package com.telrodex.csmetro.home.settings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseActivity;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.home.settings.qrcode.QrCodeEncoder;
import com.telrodex.csmetro.util.PreferenceUtil;
import com.telrodex.csmetro.umeng.ShareDialog;
import com.telrodex.csmetro.statistics.StatisticsHelper;
import com.telrodex.csmetro.view.TitleBarView;
import com.telrodex.framework.util.AppInfo;
import com.telrodex.framework.util.Logger;
import com.google.zxing.WriterException;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 分享
 */
public class ShareActivity extends BaseActivity implements ShareDialog.SharePlatformListener, TitleBarView.TitleBarListener {
	private static final String TAG = "ShareActivity";

	ImageView qrCodeView;
	Bitmap qrBitmap;
	/**
	 * Link encoded into the QR image and used as the share target; it may be null or empty, which
	 * generateQrCode checks with TextUtils.isEmpty.
	 */
	String downloadUrl;
	/**
	 * Stays null until generateQrCode succeeds; while it is null, onShare only writes a log line.
	 */
	UMImage qrImage = null;

	private int screenWidth;

	/**
	 * Created during construction with this activity, so it is bound to the main thread's looper.
	 */
	Handler handler = new QrCodeHandler(this);

	private TitleBarView titleBar;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);

		// Registers with the application's activity list; onDestroy removes it again, so the two
		// calls must stay paired.
		BizApplication.getInstance().addActivity(this);
		Logger.log(TAG, "onCreate");

		qrCodeView = (ImageView)findViewById(R.id.qr_code);
		titleBar = (TitleBarView) findViewById(R.id.title_bar);

		// 设置标题栏
		titleBar.setTitle(getString(R.string.share_title));
		titleBar.setMenuName(getString(R.string.more));
		titleBar.setOnTitleBarClickListener(this);

		screenWidth = AppInfo.getScreenWidth(this);
		downloadUrl = PreferenceUtil.getString(getApplicationContext(), "download_url");

		BizApplication.getInstance().requestDownloadUrl();

		new Thread(new QrCodeGenerateTask(this)).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.log(TAG, "onResume");
		// Page timing starts here and ends in onPause, so each visible period is reported once.
		StatisticsHelper.onPageStart(this, getString(R.string.statistic_ShareActivity));
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.log(TAG, "onPause");
		StatisticsHelper.onPageEnd(this, getString(R.string.statistic_ShareActivity));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.log(TAG, "onDestroy");
		BizApplication.getInstance().removeActivity(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Logger.log(TAG, "onStop");
	}

	private void shareText(String text){
		Intent intent=new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain"); // 纯文本
		intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(intent, getTitle()));
	}

	@Override
	public void onBackClicked(View v) {
		finish();
	}

	/**
	 * qrImage is rebuilt before the dialog opens, so the shared image matches the current
	 * downloadUrl.
	 */
	@Override
	public void onMenuClicked(View v) {
		// 生成二维码
        generateQrCode();
		// 显示对话框
		showSharePopup();
	}

	/**
	 * 显示分享对话框
	 */
	private void showSharePopup() {
		ShareDialog dialog = new ShareDialog(this);
		dialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		// Platform picks from the dialog are reported to this activity's onShare.
		dialog.setSharePlatformListener(this);
	}

	/**
	 * Returns a new bitmap scaled to half width and half height with filtering; for example, 400
	 * by 300 becomes 200 by 150. The input bitmap is not recycled.
	 */
	static Bitmap halfSize(Bitmap bm) {
		Matrix matrix = new Matrix();
		matrix.postScale((float)1 / 2, (float)1 / 2);
		bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
		return bm;
	}

	/**
	 * Receives share results; ShareResultListener is given this activity.
	 */
	private UMShareListener shareListener = new ShareResultListener(this);

    @Override
    public void onShare(SHARE_MEDIA share_meida) {
		Logger.log(TAG, "## clickShare");
        if(qrImage != null) {
            // Text, title, QR image and download link all go into one share action sent to the
            // chosen platform, with shareListener as its callback.
            new ShareAction(this).setPlatform(share_meida)
                    .setCallback(shareListener)
                    .withText(getString(R.string.share_txt))
                    .withTitle(getString(R.string.shankephone_app_name))
                    .withMedia(qrImage)
                    .withTargetUrl(downloadUrl)
                    .share();
        } else {
            Logger.log(TAG, "## image is null ");
        }
    }

	/**
	 * 生成二维码
	 */
	public void generateQrCode() {
		try {
            if (!TextUtils.isEmpty(downloadUrl)) {
                // Encodes downloadUrl into a bitmap at size 200 and wraps it as a UMImage; a null
                // or empty URL leaves qrImage unchanged.
                qrImage = new UMImage(this, QrCodeEncoder.encodeBitmap(downloadUrl, 200));
            }
		} catch (WriterException e) {
			// On an encoding failure, the trace is printed and qrImage keeps its previous value,
			// which may still be null.
			e.printStackTrace();
		}
	}
}
