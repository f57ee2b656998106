package condor.wizardframework.presentation.inputproperty;

import condor.wizardframework.presentation.IInteractiveStepPresenter;

import java.util.List;

/**
 * One element chosen with radio buttons; the first element starts selected.
 */
public class RadioButtonsInputProperty<T> extends SelectBoxInputProperty<T> {

	public RadioButtonsInputProperty(List<T> elements, String label) {
		super(elements, label);
	}

	@Override
	public void presentWith(IInteractiveStepPresenter interactiveStepPresenter) {
		interactiveStepPresenter.render(this);
	}
}
