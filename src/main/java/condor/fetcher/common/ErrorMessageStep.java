/*
 * Shows an error message as a wizard step that blocks moving forward but lets the user go back.
 * The message is held in one label property created up front, so setErrorMessage only changes its
 * text and getInputProperties always returns that same property.
 */
package condor.fetcher.common;

import condor.wizardframework.IInteractiveWizardStep;
import condor.wizardframework.presentation.IInputProperty;
import condor.wizardframework.presentation.IWizardStepPresenter;
import condor.wizardframework.presentation.inputproperty.ErrorLabelProperty;

import java.util.ArrayList;
import java.util.List;

public class ErrorMessageStep implements IInteractiveWizardStep {

	private final ErrorLabelProperty errorProperty;
	
	public ErrorMessageStep() {
		// This generic message stays in place if setErrorMessage is never called.
		errorProperty = new ErrorLabelProperty("Unknown error occurred.");
	}

	@Override
	public void presentWith(IWizardStepPresenter presenter) {
		presenter.renderStep(this);
	}

	@Override
	public boolean canStepNext() {
		return false;
	}

	@Override
	public boolean canStepBack() {
		return true;
	}

	@Override
	public List<IInputProperty> getInputProperties() {
		List<IInputProperty> properties = new ArrayList<IInputProperty>();
		properties.add(errorProperty);
		return properties;
	}
	
	public void setErrorMessage(String errorString) {
		errorProperty.setLabel(errorString);
	}

	@Override
	public String getTooltipForNextButton() {
		return null;
	}

}
