package condor.ui.desktop.graph.filtering;

import condor.wizardframework.IInteractiveWizardStep;
import condor.wizardframework.presentation.IInputProperty;
import condor.wizardframework.presentation.IWizardStepPresenter;
import condor.wizardframework.presentation.inputproperty.ErrorLabelProperty;
import condor.wizardframework.presentation.inputproperty.TextFieldInputProperty;

import java.util.LinkedList;
import java.util.List;

/**
 * Wizard Step for the filter wizard. Selects the amount of actors
 * which should be kept by the filter.
 */
class SelectThresholdStep implements IInteractiveWizardStep {

    private final TextFieldInputProperty thresholdProperty;
    /**
     * Null until the first failed validation. After that it is only replaced and never cleared, so
     * the label stays even after a valid entry.
     */
    private ErrorLabelProperty errorProperty;


    public SelectThresholdStep(int count) {
        thresholdProperty = new TextFieldInputProperty("Select top n actors by betweenness centrality");
        // The default is the full vertex count, which keeps every actor.
        thresholdProperty.setValue(String.valueOf(count));
        errorProperty = null;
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
        List<IInputProperty> properties = new LinkedList<IInputProperty>();
        // The error label, when present, is listed before the input field.
        if(errorProperty != null) {
            properties.add(errorProperty);
        }
        properties.add(thresholdProperty);
        return properties;
    }

    /**
     * Retrieves the value for how many actors should be selected.
     * @return The entered number of actors
     * @throws NumberFormatException When the entered value is not a valid number
     */
    public int getThresholdValue() {
        // Leading or trailing spaces also throw. FilterWizard.next turns the exception into an
        // error message on this step.
        return Integer.parseInt(thresholdProperty.getValue());
    }

    /**
     * Shows an error in this wizard step
     * @param message The error message to display
     */
    public void showError(String message) {
        errorProperty = new ErrorLabelProperty(message);
    }

    @Override
    public String getTooltipForNextButton() {
        return null;
    }
}
