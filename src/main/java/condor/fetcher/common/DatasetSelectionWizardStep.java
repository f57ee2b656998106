/*
 * Presents a wizard step with a select box of datasets and always allows moving forward or back.
 * setAvailableDataset must be called before getInputProperties or getSelectedDataset, because the
 * select box field starts out null.
 */
package condor.fetcher.common;

import condor.core.data.VisualDataset;
import condor.wizardframework.IInteractiveWizardStep;
import condor.wizardframework.presentation.IInputProperty;
import condor.wizardframework.presentation.IWizardStepPresenter;
import condor.wizardframework.presentation.inputproperty.SelectBoxInputProperty;

import java.util.LinkedList;
import java.util.List;

public class DatasetSelectionWizardStep implements IInteractiveWizardStep {

	private SelectBoxInputProperty<VisualDataset> availableDatasets;
	
	@Override
	public void presentWith(IWizardStepPresenter presenter) {
		presenter.renderStep(this);
	}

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
		return true;
	}
	
	/**
	 * Builds a new select box labelled Dataset, replacing any earlier one, so a previous selection
	 * is lost.
	 */
	public void setAvailableDataset(List<VisualDataset> elements) {
		availableDatasets = new SelectBoxInputProperty<VisualDataset>(elements, "Dataset");
	}
	
	/**
	 * Reads the current choice straight from the select box, so it reflects the user's latest
	 * selection.
	 */
	public VisualDataset getSelectedDataset() {
		return availableDatasets.getSelectedElement();
	}

	@Override
	public String getTooltipForNextButton() {
		return null;
	}

}
