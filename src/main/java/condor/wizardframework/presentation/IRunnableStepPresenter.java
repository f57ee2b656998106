package condor.wizardframework.presentation;

import condor.wizardframework.IRunnableWizardStep;

/**
 * Display side of a runnable step. After rendering the step, it shows the pushed progress value,
 * message and failure state.
 */
public interface IRunnableStepPresenter {

	
	public void render(IRunnableWizardStep step);	

	/**
	 * 
	 * @param progressValue
	 *            The value of the progress bar from 0 to 100. if this value is -1, show inderminate progress bar.
	 *            If the value is exactly one hundred, hide the progress bar altogether
	 * @param progressMessage
	 *            Updated user readable progress information in text form, or <code>null</code>
	 * @param errorOccured indicates if an error has occured during the process
	 */
	void updateProgressDisplay(int progressValue, String progressMessage, boolean errorOccured);
	

}
