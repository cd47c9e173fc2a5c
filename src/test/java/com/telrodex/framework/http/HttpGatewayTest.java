/*
 * Robolectric tests of HttpGateway.sendRequest against the rule's server, run under a plain
 * android Application. Each test posts a GetNoticesInfoRq through send(), which waits until the
 * Recorder has reached handleSuccess, handleFail or handleNoNetwork, and then checks which one was
 * reached and with what status or parsed reply.
 */
package com.telrodex.framework.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.telrodex.csmetro.gateway.model.notice.GetNoticesInfoRq;
import com.telrodex.csmetro.gateway.model.notice.GetNoticesInfoRs;

import org.apache.http.Header;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.ReplacementServer;
import stubserver.ServerRule;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpGatewayTest {

	@Rule
	public ServerRule rule = new ServerRule();

	/** Records which of the three handler methods was reached, and with what. */
	static class Recorder extends HttpResponseHandler<GetNoticesInfoRs> {
		String reached;
		int status;
		GetNoticesInfoRs response;

		Recorder() {
			// The class given here is what the reply body is parsed into before handleSuccess
			// receives it.
			super(GetNoticesInfoRs.class);
		}

		@Override
		public void handleSuccess(int statusCode, Header[] headers, GetNoticesInfoRs rs) {
			reached = "success";
			status = statusCode;
			response = rs;
		}

		@Override
		public void handleFail(int statusCode, Header[] headers, byte[] body, Throwable error) {
			reached = "fail";
			status = statusCode;
		}

		@Override
		public void handleNoNetwork() {
			reached = "noNetwork";
		}
	}

	private Recorder send(String noticesId) {
		Context app = RuntimeEnvironment.getApplication();
		GetNoticesInfoRq rq = new GetNoticesInfoRq();
		rq.setNoticesId(noticesId);
		Recorder recorder = new Recorder();
		new HttpGateway(app).sendRequest(app, "https://www.transit.example:/cssjt/ci/noti/getNoticesInfo", rq, recorder);
		// sendRequest returns before any reply, so the test waits until one of the three handler
		// methods has set reached.
		assertTrue(ServerRule.await(() -> recorder.reached != null));
		return recorder;
	}

	@Test
	public void postsTheBeanAndParsesTheReplyIntoTheResponseClass() {
		rule.server.on("noti/getNoticesInfo", rq -> {
			com.google.gson.JsonObject reply = ReplacementServer.ok();
			// Echoing noticesId into the URL shows that the bean's field arrived at the server as
			// JSON.
			reply.addProperty("noticesUrl", "https://www.transit.example/notice/" + rq.get("noticesId").getAsString() + ".html");
			return reply;
		});
		Recorder recorder = send("42");
		assertEquals("success", recorder.reached);
		// ReplacementServer.ok() supplies the result code 0 that is read back here through
		// getResult().getCode().
		assertEquals(0, recorder.response.getResult().getCode());
		assertEquals("https://www.transit.example/notice/42.html", recorder.response.getNoticesUrl());
	}

	@Test
	public void http401AndUnreachableServerReachHandleFail() {
		rule.server.on("noti/getNoticesInfo", rq -> {
			// Throwing HttpStatus makes the server answer with that HTTP status instead of a JSON
			// body.
			throw new ReplacementServer.HttpStatus(401);
		});
		Recorder expired = send("1");
		assertEquals("fail", expired.reached);
		assertEquals(401, expired.status);

		rule.server.stop();
		Recorder unreachable = send("1");
		assertEquals("fail", unreachable.reached);
		// With the server stopped no HTTP reply exists, so handleFail is reached with status 0.
		assertEquals(0, unreachable.status);
	}

	@Test
	public void noNetworkReachesHandleNoNetworkAndSendsNothing() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the gateway calls handleNoNetwork, and received() staying empty
		// shows that no request went out.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("noNetwork", send("1").reached);
		assertTrue(rule.server.received().isEmpty());
	}
}
