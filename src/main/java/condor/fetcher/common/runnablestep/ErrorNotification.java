package condor.fetcher.common.runnablestep;

/**
 * A failure that ends a fetch, with a message for the user.
 */
public class ErrorNotification {
	private final String message;

	public ErrorNotification(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
