/*
 * Encodes the share screen's download URL as a QR bitmap sized by st_qr_code_size, stores it in
 * the activity's qrBitmap and posts message 0 to the activity's handler. An empty URL, a null
 * bitmap or a WriterException sends no message.
 */
package com.telrodex.csmetro.home.settings;

import android.text.TextUtils;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.home.settings.qrcode.QrCodeEncoder;
import com.google.zxing.WriterException;

class QrCodeGenerateTask implements Runnable {
	final ShareActivity activity;

	QrCodeGenerateTask(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			if (!TextUtils.isEmpty(this.activity.downloadUrl)) {
				this.activity.qrBitmap = QrCodeEncoder.encodeBitmap(this.activity.downloadUrl, this.activity.getResources().getDimensionPixelSize(R.dimen.st_qr_code_size));
				if (this.activity.qrBitmap != null) {
					this.activity.handler.sendEmptyMessage(0);
				}
			}
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}
}
