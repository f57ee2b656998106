package condor.ui.desktop.menu.deletedataset;

import condor.core.data.VisualDataset;
import condor.core.data.VisualDatasetModel;
import condor.core.db.entities.IDataset;
import condor.ui.controller.Controller;
import condor.ui.desktop.menu.datasetopener.DbDatasetSelectionWizardStep;
import condor.wizardframework.IWizardStep;
import condor.wizardframework.impl.AbstractWizardModule;
import condor.wizardframework.impl.WizardModel;
import condor.wizardframework.presentation.standard.StandardWizardPresenter;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Wizard that controls the deletion of a database dataset.
 */
@Component
public class DatasetDeleteWizard extends AbstractWizardModule {

	/** Global UI controller. */
	@Autowired
	private Controller controller;

	/** Wizard model for presentation. */
	@Autowired
	private WizardModel wizardModel;

	/** Visual dataset model for checking used datasets. */
	@Autowired
	private VisualDatasetModel model;

	/** Wizard step that allows the user to select the dataset which should be deleted. */
	private DbDatasetSelectionWizardStep selectionWizardStep;

	/** Wizard step that carries out the actual deletion. */
	private DeleteDatasetStep deleteWizardStep;

	/** Wizard presenter to use. */
	private StandardWizardPresenter presenter;

	/**
	 * Constructor.
	 */
	public DatasetDeleteWizard() {
		super("Delete dataset");
	}

	/**
	 * Each call builds a new presenter and new step instances. The selection step must be added
	 * before the delete step, because next() copies the chosen ID forward.
	 */
	public void show() {
		cleanUp();

		this.presenter = new StandardWizardPresenter(this);

		// Dataset selection
		this.selectionWizardStep = new DbDatasetSelectionWizardStep();
		// Datasets already open in the application are left out, so an open dataset cannot be
		// chosen for deletion.
		final List<IDataset> databaseDatasets = getValidDatasets();
		this.selectionWizardStep.setAvailableDatasets(databaseDatasets);
		addWizardStep(this.selectionWizardStep);

		// Actual delete step
		this.deleteWizardStep = new DeleteDatasetStep(this.controller);
		addWizardStep(this.deleteWizardStep);

		// The presenter gets the shared wizard model before init().
		this.presenter.setWizardModel(this.wizardModel);
		this.presenter.init();
		showStep();
	}

	/**
	 * Returns all datasets which can be shown in the selection list.
	 * @return List of datasets which are not yet opened in the application
	 */
	private List<IDataset> getValidDatasets() {
		final List<IDataset> databaseDatasets = this.controller.getAvailableDatasetsFromDatabase();
		final List<VisualDataset> visualDatasets = this.model.getDatasets();

		for (final VisualDataset openDataset : visualDatasets) {
			IDataset toRemove = null;
			for (final IDataset dbDataset : databaseDatasets) {
				if (openDataset.getId() == dbDataset.getId()) {
					toRemove = dbDataset;
				}
			}
			if (toRemove != null) {
				databaseDatasets.remove(toRemove);
			}
		}
		return databaseDatasets;

	}

	@Override
	public void next() {
		if (getCurrentStep() == this.selectionWizardStep) {
			// The delete step starts with ID -1, so the selected dataset's ID has to be handed
			// over here, before the step advances to deletion.
			this.deleteWizardStep.setDbDatasetId(this.selectionWizardStep.getSelectedDataset().getId());
		}
		setNextStep();
		showStep();
	}

	@Override
	public void previous() {
		setPreviousStep();
		showStep();
	}

	@Override
	public void cancel() {
		// Cancelling only shuts the presenter down; no dataset is deleted.
		this.presenter.shutdown();
	}

	@Override
	public void callAttention() {
		this.presenter.callAttention(this);
	}

	/**
	 * Make the current wizard step visible.
	 */
	private void showStep() {
		final IWizardStep step = getCurrentStep();
		step.presentWith(this.presenter);
	}

}
