/*
 * Provides the first step of the open-dataset wizard, a select box of datasets. The wizard fills
 * it before the step is shown and reads the chosen dataset back when Next is pressed.
 */
package condor.ui.desktop.menu.datasetopener;

import condor.core.db.entities.IDataset;
import condor.wizardframework.IInteractiveWizardStep;
import condor.wizardframework.presentation.IInputProperty;
import condor.wizardframework.presentation.IWizardStepPresenter;
import condor.wizardframework.presentation.inputproperty.SelectBoxInputProperty;

import java.util.LinkedList;
import java.util.List;

/**
 * Wizard step for choosing one dataset from available dataset in database.
 */
public class DbDatasetSelectionWizardStep implements IInteractiveWizardStep {

	@Override
	public void presentWith(IWizardStepPresenter presenter) {
		presenter.renderStep(this);
	}

	/**
	 * Stays null until setAvailableDatasets is called. Until then, getInputProperties would hand
	 * out a list containing null, and getSelectedDataset would throw.
	 */
	private SelectBoxInputProperty<IDataset> availableDatasets;

	@Override
	public List<IInputProperty> getInputProperties() {
		List<IInputProperty> properties = new LinkedList<IInputProperty>();
		properties.add(availableDatasets);
		return properties;
	}
	
	@Override
	public boolean canStepNext() {
		return true; 
	}

	@Override
	public boolean canStepBack() {
		/* first step, there is nothing to go back to */
		return false; 
	}
	
	/**
	 * Replaces the whole property, so any earlier selection is lost.
	 */
	public void setAvailableDatasets(List<IDataset> elements) {
		availableDatasets = new SelectBoxInputProperty<IDataset>(elements, "Dataset");
	}
	
	public IDataset getSelectedDataset() {
		return availableDatasets.getSelectedElement();
	}

	@Override
	public String getTooltipForNextButton() {
		return "Continue by filtering your dataset for processing and visualization.";
	}
}
