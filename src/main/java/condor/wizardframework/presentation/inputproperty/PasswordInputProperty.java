/*
 * Keeps its parent's text value but dispatches to the password overload, so the text is drawn
 * masked.
 */
package condor.wizardframework.presentation.inputproperty;

import condor.wizardframework.presentation.IInteractiveStepPresenter;

/**
 * Text the user enters without it being shown.
 */
public class PasswordInputProperty extends TextFieldInputProperty {

	public PasswordInputProperty(String label) {
		super(label);
	}

	@Override
	public void presentWith(IInteractiveStepPresenter interactiveStepPresenter) {
		// Overridden because the overload is chosen by the static type of this.
		interactiveStepPresenter.render(this);
	}
}
