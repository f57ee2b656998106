/*
 * Label property carrying an error message; presentWith routes it to the presenter's
 * ErrorLabelProperty overload, so a view can draw it apart from a plain label.
 */
package condor.wizardframework.presentation.inputproperty;

import condor.wizardframework.presentation.IInputProperty;
import condor.wizardframework.presentation.IInteractiveStepPresenter;

public class ErrorLabelProperty extends AbstractLabelledProperty implements IInputProperty {

	public ErrorLabelProperty(String message) {
		super(message);
	}

	@Override
	public void presentWith(IInteractiveStepPresenter interactiveStepPresenter) {
		interactiveStepPresenter.render(this);
	}

}
