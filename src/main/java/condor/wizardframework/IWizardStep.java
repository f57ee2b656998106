package condor.wizardframework;

import condor.wizardframework.presentation.IWizardStepPresenter;

/**
 * Base of every step. presentWith dispatches back to the presenter, so a step picks the renderStep
 * overload for its own kind, interactive or runnable.
 */
public interface IWizardStep {

	/**
	 * Called by the GUI system, to provide the framework
	 * specific ui implementation with a ui specific translation
	 * @param iWizardStepPresenter 
	 */
	void presentWith(IWizardStepPresenter iWizardStepPresenter);

	/**
	 * 
	 * @return was this step completed successfully, thus allowing the wizard to continue to the next step in the series
	 */
	boolean canStepNext();

	/**
	 * 
	 * @return is it allowed to go back from this step to the previous step in the current wizard series
	 */
	boolean canStepBack();

	/**
	 * 
	 * @return a tooltip explaining what has to be done before the next step can be performed
	 */
	String getTooltipForNextButton();

}
