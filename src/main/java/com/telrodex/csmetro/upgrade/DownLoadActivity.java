/*
 * Reads a DownloadInfo from its intent, binds DownLoadService and reflects download progress and
 * outcome in a progress bar, a text line and two buttons. Its package-private fields and update
 * methods are left open to the connection and listener objects it creates. onClick acts on
 * downLoadState, using the same 101 finished and 103 failed codes that DownLoadService posts.
 */
package com.telrodex.csmetro.upgrade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telrodex.csmetro.R;
import com.telrodex.framework.download.DownloadInfo;

import java.io.File;

/**
 * 下载进度界面：绑定DownLoadService下载安装包，完成后可安装。非强制下载可转入后台，取消或转入后台时本地广播通知启动页。
 */
public class DownLoadActivity extends Activity implements View.OnClickListener {

	boolean isBound = false;
	DownLoadService.DownLoadBinder downLoadBinder;
	DownLoadService.DownLoadCallback downLoadCallback = new DownLoadListener(this);
	DownloadInfo downLoadInfo;
	/**
	 * Stays 0 until set; onClick treats 101 as install and 103 as retry.
	 */
	int downLoadState = 0;
	String downLoadId;
	boolean finishWhenDone = false;
	String downLoadFilePath;
	private ProgressBar progressBar;
	private TextView progressText;
	private Button backgroundButton;
	private Button actionButton;
	private final DownLoadConnection connection = new DownLoadConnection(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download);
		// The DownloadInfo sits inside a Bundle extra, stored as a Serializable under the same key
		// as the extra.
		Bundle bundle = getIntent().getBundleExtra("download_download_info");
		downLoadInfo = (DownloadInfo) bundle.getSerializable("download_download_info");
		// The download URL doubles as the download id, as in DownLoadService.
		downLoadId = downLoadInfo.getDownloadUrl();
		boolean mandatory = getIntent().getBooleanExtra("is_mendetory", false);
		((TextView) findViewById(R.id.tv_download_name)).setText(downLoadInfo.getName());
		progressBar = (ProgressBar) findViewById(R.id.pb_download);
		progressText = (TextView) findViewById(R.id.tv_download_progress);
		backgroundButton = (Button) findViewById(R.id.btn_download_background);
		actionButton = (Button) findViewById(R.id.btn_download_action);
		// A mandatory download hides the background option, so the user can only wait or cancel.
		backgroundButton.setVisibility(mandatory ? View.GONE : View.VISIBLE);
		// The action button stays hidden until updateButton shows it as retry or install.
		actionButton.setVisibility(View.GONE);
		backgroundButton.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		findViewById(R.id.btn_download_cancel).setOnClickListener(this);
		// BIND_AUTO_CREATE creates the service if needed; the binding lasts until onDestroy.
		bindService(new Intent(this, DownLoadService.class), connection, BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		// unbindService throws for a connection that is not registered, hence the flag check.
		if (isBound) {
			unbindService(connection);
			isBound = false;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// 返回键与取消相同
		onClick(findViewById(R.id.btn_download_cancel));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_download_background) {
			// 转入后台：服务继续下载，页面关闭
			sendAction("com.telrodex.subticket.action.DOWNLOAD_CLICK_RUN_IN_BACKGROUND");
			finish();
		} else if (id == R.id.btn_download_cancel) {
			// Cancel only broadcasts and closes; this method does not stop the download itself.
			sendAction("com.telrodex.subticket.action.DOWNLOAD_CLICK_CANCEL");
			finish();
		} else if (downLoadState == 101) {
			install();
		} else if (downLoadState == 103 && downLoadBinder != null) {
			// Each startDownLoad starts a new thread, so hiding the button first stops repeated
			// taps from starting parallel downloads.
			actionButton.setVisibility(View.GONE);
			downLoadBinder.startDownLoad(downLoadInfo);
		}
	}

	private void sendAction(String action) {
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
	}

	private void install() {
		// The authority must match a declared FileProvider, and the file must lie in a path that
		// provider exposes, or getUriForFile throws.
		Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(downLoadFilePath));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		// The read grant lets the installer open the content URI.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	void updateProgress(int current) {
		progressBar.setProgress(current);
	}

	void updateProgressText(int current, int total) {
		progressBar.setMax(total);
		progressBar.setProgress(current);
		// With a known length the text is a percent, using long math so current*100 cannot
		// overflow. With total 0 or -1 it shows kilobytes. 3,500,000 of 7,000,000 bytes shows 50%;
		// 2048 bytes of unknown total shows 2KB.
		progressText.setText(total > 0 ? (int) (current * 100L / total) + "%" : current / 1024 + "KB");
	}

	/**
	 * @param which 1为转入后台按钮，2为重试/安装按钮
	 */
	void updateButton(int which, String text) {
		Button button = which == 1 ? backgroundButton : actionButton;
		button.setText(text);
		button.setVisibility(View.VISIBLE);
	}

	/**
	 * 下载完成或出错时显示在进度文字中。
	 */
	void notifyState(int state, DownloadInfo info) {
		// Only the finished and failed states change the text; other states are ignored.
		if (state == 101) {
			progressText.setText(info.getName() + " 100%");
		} else if (state == 103) {
			progressText.setText(info.getName() + " " + getString(R.string.download_retry));
		}
	}
}
