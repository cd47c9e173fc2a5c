package stubserver;

/**
 * The replacement backend's shared state: the login session that the areas' endpoints check.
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
