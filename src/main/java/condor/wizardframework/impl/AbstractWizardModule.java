package condor.wizardframework.impl;

import condor.wizardframework.IWizardModule;
import condor.wizardframework.IWizardStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a wizard's steps in order and the current one. Moving never goes past either end.
 */
public abstract class AbstractWizardModule implements IWizardModule {
	private final String title;
	private final List<IWizardStep> steps = new ArrayList<IWizardStep>();
	private int currentStep = 0;

	public AbstractWizardModule(String title) {
		this.title = title;
	}

	@Override
	public void addWizardStep(IWizardStep step) {
		steps.add(step);
	}

	@Override
	public IWizardStep getCurrentStep() {
		return steps.isEmpty() ? null : steps.get(currentStep);
	}

	@Override
	public boolean isFirstStep() {
		return currentStep == 0;
	}

	@Override
	public boolean isLastStep() {
		return currentStep >= steps.size() - 1;
	}

	protected void setNextStep() {
		if (!isLastStep()) {
			currentStep++;
		}
	}

	protected void setPreviousStep() {
		if (!isFirstStep()) {
			currentStep--;
		}
	}

	/**
	 * Removes all steps and goes back to the first, so a wizard can be shown again.
	 */
	protected void cleanUp() {
		steps.clear();
		currentStep = 0;
	}

	@Override
	public String getTitle() {
		return title;
	}

	/**
	 * Ends the wizard the way cancel closes it.
	 */
	@Override
	public void finish() {
		cancel();
	}
}
