/*
 * Handler for ShareActivity that, on message 0 with a QR bitmap present, copies the QR code onto a
 * new bitmap of the same size and config, draws the launcher icon (passed through
 * ShareActivity.halfSize) over its center, and shows the result in qrCodeView.
 */
package com.telrodex.csmetro.home.settings;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;

import com.telrodex.csmetro.R;

class QrCodeHandler extends Handler {
	final ShareActivity activity;

	QrCodeHandler(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0 && this.activity.qrBitmap != null) {
			Bitmap bitmap = ShareActivity.halfSize(BitmapFactory.decodeResource(this.activity.getResources(), R.mipmap.ic_launcher));
			// Drawing into a fresh bitmap leaves qrBitmap itself unchanged.
			Bitmap combined = Bitmap.createBitmap(this.activity.qrBitmap.getWidth(), this.activity.qrBitmap.getHeight(), this.activity.qrBitmap.getConfig());
			Canvas canvas = new Canvas(combined);
			// The QR code is drawn first so the icon covers its middle; with a 400 px code and an
			// 80 px icon the icon's corner lands at 200 - 40 = 160 on both axes.
			canvas.drawBitmap(this.activity.qrBitmap, 0, 0, null);
			// draw the launcher icon in the center of the QR code
			canvas.drawBitmap(bitmap,
					this.activity.qrBitmap.getWidth() / 2 - bitmap.getWidth() / 2,
					this.activity.qrBitmap.getHeight() / 2 - bitmap.getHeight() / 2,
					null);

			this.activity.qrCodeView.setImageBitmap(combined);
		}
	}
}
