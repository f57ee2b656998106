/*
 * Wizard step that shows an instruction to sign in to Facebook in the browser. It can also show an
 * extra label, which the wizard sets when it could not open the browser itself.
 */
package condor.fetcher.facebook.wizard;

import condor.wizardframework.IInteractiveWizardStep;
import condor.wizardframework.presentation.IInputProperty;
import condor.wizardframework.presentation.IWizardStepPresenter;
import condor.wizardframework.presentation.inputproperty.StandardLabelProperty;

import java.util.LinkedList;
import java.util.List;

public class FacebookLoginStep implements IInteractiveWizardStep {

    private final StandardLabelProperty loginLabel;
    /**
     * Stays null until setSupplementaryLabel is called; while null, getInputProperties leaves it
     * out.
     */
    private StandardLabelProperty supplementaryLabel = null;

    public FacebookLoginStep() {
        loginLabel = new StandardLabelProperty("Login to facebook with your browser before you continue!");
    }

    @Override
    public void presentWith(IWizardStepPresenter presenter) {
        presenter.renderStep(this);
    }

    @Override
    public boolean canStepNext() {
        return true;
    }

    @Override
    public boolean canStepBack() {
        return true;
    }

    @Override
    public List<IInputProperty> getInputProperties() {
        // A new list is built on every call, with the instruction label first and the
        // supplementary label after it only once it has been set.
        List<IInputProperty> properties = new LinkedList<>();
        properties.add(loginLabel);
        if(supplementaryLabel!=null) {
            properties.add(supplementaryLabel);
        }

        return properties;
    }

    /**
     * Replaces any earlier supplementary label rather than adding a second one.
     */
    public void setSupplementaryLabel(String label) {
        supplementaryLabel = new StandardLabelProperty( label );
    }

    @Override
    public String getTooltipForNextButton() {
        return null;
    }
}
