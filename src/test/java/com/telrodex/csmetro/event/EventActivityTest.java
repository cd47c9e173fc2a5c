/*
 * Tests that EventActivity, opened with an event in its intent, shows the fixed event title. It
 * also checks that the web view loads the event's URL and that the back control closes the page.
 */
package com.telrodex.csmetro.event;

import static com.telrodex.csmetro.Ui.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.gateway.model.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class EventActivityTest {

	@Test
	public void showsTheEventPageUnderTheEventTitle() {
		// The event is parsed with the stub server's GSON, so its fields are read the same way as
		// in a server reply.
		Event event = ReplacementServer.GSON.fromJson("{\"eventId\":\"7\",\"eventName\":\"Spring\",\"openType\":\"2\","
				+ "\"eventUrl\":\"https://www.transit.example/event/7.html\"}", Event.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventActivity.class).putExtra("event", event);
		EventActivity page = Robolectric.buildActivity(EventActivity.class, intent).setup().get();

		assertEquals(page.getString(R.string.event), ((TextView) page.findViewById(R.id.title_text)).getText().toString());
		// The loaded URL is read from the web view's shadow.
		assertEquals(event.getEventUrl(), shadowOf((ShankeWebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		click(page.findViewById(R.id.title_back));
		assertTrue(page.isFinishing());
	}
}
