package condor.wizardframework;

/**
 * A step that does background work after Next is clicked. The GUI calls startRunnable once, then
 * polls getProgress, getProgressMessage, hasFailed and isAutoStepForward to update the display and
 * decide whether to move on.
 */
public interface IRunnableWizardStep extends IWizardStep {

	/**
	 * This method will be called by the GUI component when the user has entered all information required for the step and clicks the "Next" button.
	 * This method should return at once and perform any i/o or back-end work on a separate thread
	 */
	void startRunnable();
	
	/**
	 * This method will be polled by the GUI to determine if the progress indicator needs to be updated.
	 * If this method returns -1, the GUI should use an indeterminate progress bar.
	 * If it returns any other value between 0 and 100, the GUI should set the progress bar to the returned percentage value.
	 * If it returns a value > 100, the Gui implementation should show a progress display without a determinate scale
	 * 
	 * @return The current progress value
	 */
	int getProgress();
	
	/**
	 * This method can be used to obtain any additional, user-readable information about the process.
	 * If no additional information display is implemented, the GUI may use a default text specific to the GUI thread
	 * 
	 * @return User readable progress information in text form, or <code>null</code>
	 */
	String getProgressMessage();	

	/**
	 * If this method returns <code>true</code>, the GUI is expected to automatically move on to the next step at once.
	 * This method should only return <code>true</code> if Next is enabled <b>and</b> the process has completed successfully
	 */
	boolean isAutoStepForward();

 /**
  * 
  * @return <code>true</code> if the process has completed with an error
  */
 boolean hasFailed();
	
}
