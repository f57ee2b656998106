/*
 * Swing action that finishes the given wizard when fired, for example from a Finish button.
 */
package condor.wizardframework.presentation.standard;

import condor.wizardframework.IWizardModule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FinishAction extends AbstractAction {

	private static final long serialVersionUID = -8609083049169385842L;

	private final IWizardModule wizard;

	public FinishAction(IWizardModule wizard) {
		this.wizard = wizard;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		wizard.finish();
	}

}
