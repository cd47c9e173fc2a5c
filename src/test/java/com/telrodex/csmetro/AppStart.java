/*
 * Follows the app from its launcher screen across at most five screen changes against the stub
 * backend. launch() turns each started intent into a set-up activity by loading the class named in
 * its component. Each hop waits up to 100 rounds of a 20 ms sleep plus 100 ms of looper time,
 * about 2 s of real time and 10 s of app time.
 */
package com.telrodex.csmetro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.ServerRule;

/**
 * The start: Robolectric as the host. Starts the replacement backend, launches the manifest's
 * launcher activity with the MAIN/LAUNCHER intent, runs the main looper until the app has moved
 * on to another screen, and prints the class and title of the screen it reached.
 * Run with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	/**
	 * The rule supplies the stub backend for the whole test.
	 */
	@Rule
	public ServerRule rule = new ServerRule();

	@Test
	public void start() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity screen = launch(intent);
		for (int hops = 0; hops < 5; hops++) {
			Intent next = null;
			for (int i = 0; i < 100 && next == null; i++) {
				// The real sleep gives other threads time to answer before the looper runs the
				// callbacks they posted.
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				next = shadowOf(screen).getNextStartedActivity();
			}
			// No new screen within the wait ends the walk, and the current screen is reported.
			if (next == null) {
				break;
			}
			screen = launch(next);
		}
		System.out.println("Screen reached: " + screen.getClass().getName() + " \"" + screen.getTitle() + "\"");
	}

	private static Activity launch(Intent intent) throws Exception {
		// The intent must name its target class explicitly; the class is loaded by that name.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
