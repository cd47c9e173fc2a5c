/*
 * Tests that each contact row starts the right activity: a web page, the dialer, the blog link and
 * the WeChat code screen. Each click's intent is taken off the started-activity record before the
 * next row is pressed.
 */
package com.telrodex.csmetro.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.event.ShankeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {

	@Test
	public void rowsOpenTheHomePageTheDialerTheBlogAndTheWeChatCode() {
		ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
		contact.findViewById(R.id.ll_homepage).performClick();
		Intent web = shadowOf(contact).getNextStartedActivity();
		// The home page intent is replayed into TelroDexViewActivity to read the URL its web view
		// loads.
		TelroDexViewActivity page = Robolectric.buildActivity(TelroDexViewActivity.class, web).setup().get();
		assertEquals("http://www.metro.example", shadowOf((ShankeWebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

		contact.findViewById(R.id.ll_contact).performClick();
		Intent dial = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dialer opens with the number filled in; no call is placed.
		assertEquals("tel:55501234", dial.getDataString());

		contact.findViewById(R.id.ll_blog).performClick();
		// The blog row passes its address in a "url" extra.
		assertEquals("http://weibo.com/example-metro", shadowOf(contact).getNextStartedActivity().getStringExtra("url"));

		contact.findViewById(R.id.ll_wechat).performClick();
		assertEquals(WeChatQrCodeActivity.class.getName(), shadowOf(contact).getNextStartedActivity().getComponent().getClassName());
	}
}
