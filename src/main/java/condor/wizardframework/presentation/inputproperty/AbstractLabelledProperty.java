package condor.wizardframework.presentation.inputproperty;

/**
 * Base of the input properties: an optional label shown with the input.
 */
public abstract class AbstractLabelledProperty {
	private String label;

	public AbstractLabelledProperty() {
	}

	public AbstractLabelledProperty(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
