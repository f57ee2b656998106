package condor.ui.desktop.menu.deletedataset;

import condor.ui.controller.Controller;
import condor.wizardframework.IRunnableWizardStep;
import condor.wizardframework.presentation.IWizardStepPresenter;

import java.util.Observable;

/**
 * Wizard step to delete a database dataset.
 */
public class DeleteDatasetStep extends Observable implements IRunnableWizardStep {

	/** Current progress. */
	private int progress;

	/** Current progress message. */
	private String progressMessage;

	/** True if the deletion process has failed. */
	private boolean failed;

	/** Global UI controller. */
	private final Controller controller;

	/** Dataset ID of the database dataset which is to be deleted. */
	private int dbDatasetId;

	/**
	 * Constructor.
	 * @param controller Global UI controller
	 */
	public DeleteDatasetStep(final Controller controller) {
		this.progress = 0;
		this.controller = controller;
		// -1 marks that no dataset has been chosen yet; the wizard sets the real ID before this
		// step runs.
		this.dbDatasetId = -1;
	}

	@Override
	public void presentWith(final IWizardStepPresenter presenter) {
		presenter.renderStep(this);
	}

	@Override
	public boolean canStepBack() {
		// Going back is offered only once the step is marked as failed.
		return this.failed;
	}

	@Override
	public boolean canStepNext() {
		// Next becomes possible once progress reaches 100, which startRunnable sets after the
		// delete call returns.
		return this.progress >= 100;
	}

	@Override
	public void startRunnable() {
		this.progressMessage = "Deleting dataset...";
		this.progress = 0;
		// java.util.Observable ignores notifyObservers() unless setChanged() was called first.
		setChanged();
		notifyObservers();
		clearChanged();

		this.controller.deleteDbDataset(this.dbDatasetId);

		this.progressMessage = "Dataset deleted.";
		this.progress = 100;
		setChanged();
		notifyObservers();
		clearChanged();
	}

	@Override
	public int getProgress() {
		return this.progress;
	}

	@Override
	public String getProgressMessage() {
		return this.progressMessage;
	}

	@Override
	public boolean hasFailed() {
		return this.failed;
	}

	/**
	 * Sets the dataset ID of the dataset which is to be deleted.
	 * @param dbDatasetId Database dataset ID
	 */
	public void setDbDatasetId(final int dbDatasetId) {
		this.dbDatasetId = dbDatasetId;
	}

	@Override
	public boolean isAutoStepForward() {
		// Once the run completes, the wizard moves on by itself without a click.
		return true;
	}

	@Override
	public String getTooltipForNextButton() {
		return null;
	}

}
