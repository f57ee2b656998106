/*
 * A wizard step that exposes the input properties it asks the user to fill in.
 */
package condor.wizardframework;

import condor.wizardframework.presentation.IInputProperty;

import java.util.List;

public interface IInteractiveWizardStep extends IWizardStep {

	List<IInputProperty> getInputProperties();

}
