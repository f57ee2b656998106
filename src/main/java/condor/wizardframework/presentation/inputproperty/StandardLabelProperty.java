/*
 * Plain text label property; presentWith routes it to the presenter's StandardLabelProperty
 * overload.
 */
package condor.wizardframework.presentation.inputproperty;

import condor.wizardframework.presentation.IInputProperty;
import condor.wizardframework.presentation.IInteractiveStepPresenter;

public class StandardLabelProperty extends AbstractLabelledProperty implements IInputProperty {

	public StandardLabelProperty(String message) {
		super(message);
	}

	@Override
	public void presentWith(IInteractiveStepPresenter interactiveStepPresenter) {
		interactiveStepPresenter.render(this);
	}

}
