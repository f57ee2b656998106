package condor.ui.desktop.graph.timefilter;

public class Animator {

	private ByTimeFilter filter;
	private Thread animatorThread;

	public Animator(ByTimeFilter byTimeFilter) {
		this.filter = byTimeFilter;
	}

	private static final int MILLISECONDS_UNTIL_NEXT_FRAME = 100;

	/**
	 * Each call starts a new thread that steps from the filter's current day up to
	 * getDiffInDays(), one frame every 100 ms.
	 */
	public void run() {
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
	 * run() must have been called first; otherwise animatorThread is null.
	 */
	public void stop() {
		animatorThread.interrupt();
	}
}
