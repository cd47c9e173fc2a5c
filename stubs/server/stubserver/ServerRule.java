package stubserver;

import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

/**
 * JUnit rule that starts the replacement backend before each test and stops it after.
 */
public class ServerRule extends ExternalResource {

	public final ReplacementServer server = new ReplacementServer();

	@Override
	protected void before() throws Throwable {
		server.start();
	}

	@Override
	protected void after() {
		server.stop();
	}

	/**
	 * Runs the main looper until the condition holds (replies reach the app only while it runs),
	 * for at most ten seconds; returns the condition's last value.
	 */
	public static boolean await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
		return condition.getAsBoolean();
	}
}
