/*
 * Wizard step that shows one checkbox per mail folder name, each preselected, or a single error
 * label in their place. Setting the error label hides the checkboxes and blocks moving forward,
 * and building a new folder list clears the error again.
 */
package condor.fetcher.mail.wizard;

import condor.wizardframework.IInteractiveWizardStep;
import condor.wizardframework.presentation.IInputProperty;
import condor.wizardframework.presentation.IWizardStepPresenter;
import condor.wizardframework.presentation.inputproperty.CheckboxInputProperty;
import condor.wizardframework.presentation.inputproperty.ErrorLabelProperty;

import java.util.LinkedList;
import java.util.List;

class FolderSelectionWizardStep implements IInteractiveWizardStep {

    private final List<IInputProperty> inputProperties = new LinkedList<>();
    private ErrorLabelProperty errorLabel;



    /**
     * Standard constructor.
     */
    public FolderSelectionWizardStep() {
       
    }

    @Override
    public void presentWith(IWizardStepPresenter presenter) {
        presenter.renderStep(this);
    }

    @Override
    public List<IInputProperty> getInputProperties() {
        // While an error is set, only the label is returned, so the checkboxes stay hidden until
        // the error is cleared.
        if(this.errorLabel != null)
        {
            List<IInputProperty> properties = new LinkedList<>();
            properties.add(errorLabel);
            return properties;
        }
        
        return inputProperties;
    }

    @Override
    public boolean canStepNext() {
        return errorLabel == null;
    }

    @Override
    public boolean canStepBack() {
        return true;
    }

    public void createPropertiesFromFolderList(List<String> folderList) {
        // Clearing the error first lets the step recover after a later folder query succeeds.
        this.errorLabel = null;
        inputProperties.clear();
        for(String folderName : folderList)
        {
            CheckboxInputProperty property = new CheckboxInputProperty(folderName);
            // All folders start selected, so by default every listed folder ends up in the chosen
            // list.
            property.setSelected(true);
            inputProperties.add(property);          
            
        }
        
    }

    public void createErrorLabel(String message) {
        this.errorLabel = new ErrorLabelProperty(message);
    }

    @Override
    public String getTooltipForNextButton() {
        return null;
    }
}
