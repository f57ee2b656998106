package condor.fetcher.common.runnablestep;

/**
 * A fetcher's progress, from 0 to 100, with a message for the user.
 */
public class ProgressUpdate {
	private final int progress;
	private final String message;

	public ProgressUpdate(int progress, String message) {
		this.progress = progress;
		this.message = message;
	}

	public int getProgress() {
		return progress;
	}

	public String getMessage() {
		return message;
	}
}
