/*
 * Integer slider property with a fixed minimum and maximum and a current value that a view reads
 * and writes back.
 */
package condor.wizardframework.presentation.inputproperty;

import condor.wizardframework.presentation.IInputProperty;
import condor.wizardframework.presentation.IInteractiveStepPresenter;

public class SliderInputProperty extends AbstractLabelledProperty implements IInputProperty {

	private int value;
	private final int maxValue;
	private final int minValue;

	public SliderInputProperty(int minValue, int maxValue, int defaultValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.value = defaultValue;
	}

	public SliderInputProperty(String label, int minValue, int maxValue, int defaultValue) {
		super(label);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.value = defaultValue;
	}

	@Override
	public void presentWith(IInteractiveStepPresenter interactiveStepPresenter) {
		interactiveStepPresenter.render(this);
	}

	public int getValue() {
		return value;
	}

	/**
	 * Stores the value as given; nothing here keeps it between getMinValue and getMaxValue.
	 */
	public void setValue(int value) {
		this.value = value;
	}

	public int getMinValue() {
		return minValue;
	}

	public int getMaxValue() {
		return maxValue;
	}

}
