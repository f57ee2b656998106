/*
 * Renders an interactive step and each kind of input property, with one render overload per
 * property class. Each property's presentWith calls render(this), so Java picks the overload from
 * the property's own static type and the presenter needs no instanceof checks. A new property
 * class therefore needs a matching overload here and in every implementation.
 */
package condor.wizardframework.presentation;

import condor.wizardframework.IInteractiveWizardStep;
import condor.wizardframework.presentation.inputproperty.CheckboxInputProperty;
import condor.wizardframework.presentation.inputproperty.ErrorLabelProperty;
import condor.wizardframework.presentation.inputproperty.FilterableSelectlistInputProperty;
import condor.wizardframework.presentation.inputproperty.INamedAttributeContainer;
import condor.wizardframework.presentation.inputproperty.PasswordInputProperty;
import condor.wizardframework.presentation.inputproperty.RadioButtonsInputProperty;
import condor.wizardframework.presentation.inputproperty.SelectBoxInputProperty;
import condor.wizardframework.presentation.inputproperty.SliderInputProperty;
import condor.wizardframework.presentation.inputproperty.StandardLabelProperty;
import condor.wizardframework.presentation.inputproperty.TextFieldInputProperty;

public interface IInteractiveStepPresenter {

	/**
	 * Renders the step as a whole, apart from the per-property overloads below.
	 */
	void render(IInteractiveWizardStep step);

	<T> void render(SelectBoxInputProperty<T> selectBoxInputProperty);

	<T extends INamedAttributeContainer> void render(FilterableSelectlistInputProperty<T> filterableSelectlistInputProperty);

	void render(TextFieldInputProperty textFieldInputProperty);

	void render(CheckboxInputProperty checkboxInputProperty);

	<T> void render(RadioButtonsInputProperty<T> radioButtonsInputProperty);

	void render(PasswordInputProperty passwordInputProperty);

	void render(ErrorLabelProperty errorLabelProperty);

	void render(StandardLabelProperty standardLabelProperty);

	void render(SliderInputProperty sliderInputProperty);

}
