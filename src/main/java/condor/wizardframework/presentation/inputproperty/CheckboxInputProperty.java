/*
 * Holds the checked state of a labelled checkbox; the presenter draws it and writes every toggle
 * back through setSelected.
 */
package condor.wizardframework.presentation.inputproperty;

import condor.wizardframework.presentation.IInputProperty;
import condor.wizardframework.presentation.IInteractiveStepPresenter;

/**
 * A labelled checkbox; it starts unticked.
 */
public class CheckboxInputProperty extends AbstractLabelledProperty implements IInputProperty {
	private boolean selected;

	public CheckboxInputProperty(String label) {
		super(label);
	}

	@Override
	public void presentWith(IInteractiveStepPresenter interactiveStepPresenter) {
		// Passing this picks the checkbox overload of render at compile time.
		interactiveStepPresenter.render(this);
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
