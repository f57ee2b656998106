package condor.wizardframework.presentation;

import condor.wizardframework.IInteractiveWizardStep;
import condor.wizardframework.IRunnableWizardStep;
import condor.wizardframework.impl.WizardModel;

/**
 * Entry point of a GUI toolkit. Steps reach the renderStep overload for their kind through
 * presentWith.
 */
public interface IWizardStepPresenter {

	/**
	 * This will trigger rendering of the interactive step, it is called from {@link IInteractiveWizardStep#presentWith(IWizardStepPresenter)} 
	 */
	void renderStep(IInteractiveWizardStep step);

	void setWizardModel(WizardModel wizardModel);

	void renderStep(IRunnableWizardStep step);

	void init();

	/**
	 * Switches off all panels and clears out the data in the panels
	 */
	void shutdown();

}
