package stubserver;

/**
 * The replacement backend's state. Each area's endpoints keep their data here.
 */
public class ServerState {

	/** Whether a login session is open; endpoints that need one answer 401 without it. */
	public volatile boolean sessionOpen;

	/** Answers HTTP 401 when no login session is open. */
	public void requireSession() {
		if (!sessionOpen) {
			throw new ReplacementServer.HttpStatus(401);
		}
	}
}
