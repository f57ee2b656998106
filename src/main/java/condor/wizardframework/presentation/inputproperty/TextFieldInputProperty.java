/*
 * Holds the text of one labelled field. The presenter fills the field from getValue and writes
 * every edit back through setValue.
 */
package condor.wizardframework.presentation.inputproperty;

import condor.wizardframework.presentation.IInputProperty;
import condor.wizardframework.presentation.IInteractiveStepPresenter;

/**
 * Text the user enters; it starts empty.
 */
public class TextFieldInputProperty extends AbstractLabelledProperty implements IInputProperty {
	/**
	 * Starts empty rather than null, so a new field shows no text.
	 */
	private String value = "";

	public TextFieldInputProperty(String label) {
		super(label);
	}

	@Override
	public void presentWith(IInteractiveStepPresenter interactiveStepPresenter) {
		interactiveStepPresenter.render(this);
	}

	public String getValue() {
		return value;
	}

	/**
	 * Null is accepted and not replaced.
	 */
	public void setValue(String value) {
		this.value = value;
	}
}
