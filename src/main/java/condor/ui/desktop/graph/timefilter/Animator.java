package condor.ui.desktop.graph.timefilter;

public class Animator {

	private ByTimeFilter filter;
	private Thread animatorThread;

	public Animator(ByTimeFilter byTimeFilter) {
		this.filter = byTimeFilter;
	}

	private static final int MILLISECONDS_UNTIL_NEXT_FRAME = 100;

	/**
	 * Starts a thread that steps from the filter's current day up to getDiffInDays(), one frame
	 * every 100 ms, unless the thread of an earlier call is still running.
	 */
	public void run() {
		if (animatorThread != null && animatorThread.isAlive()) {
			return;
		}
		animatorThread = new Thread(new Runnable() {
			public void run() {
				try {
					while (filter.getCurrentDay() < filter.getDiffInDays()) {
						System.out.println("next frame: "
								+ (filter.getCurrentDay() + 1));
						filter.incrementDay(filter.getCurrentDay() + 1);
						Thread.sleep(MILLISECONDS_UNTIL_NEXT_FRAME);
					}
					System.out.println("end frame");
				} catch (InterruptedException e) {
					;
				}
			}
		});
		animatorThread.start();
	}

	/**
	 * Does nothing before the first run().
	 */
	public void stop() {
		if (animatorThread != null) {
			animatorThread.interrupt();
		}
	}
}
