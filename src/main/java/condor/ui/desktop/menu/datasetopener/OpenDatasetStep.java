/*
 * Provides the last wizard step, which opens the dataset through the controller. It reports
 * progress to observers through Observable notifications. Success or failure arrives through a
 * callback, which sets the progress and message and notifies observers again. The wizard can move
 * forward only once progress reaches 100, and back only after a failure.
 */
package condor.ui.desktop.menu.datasetopener;

import condor.core.data.VisualDataset;
import condor.core.data.selector.NetworkQuery;
import condor.core.threading.ICallback;
import condor.ui.controller.Controller;
import condor.wizardframework.IRunnableWizardStep;
import condor.wizardframework.presentation.IWizardStepPresenter;

import java.util.Observable;

public class OpenDatasetStep extends Observable implements IRunnableWizardStep {
	
	private int progress = 0;
	private String progressMessage;
	private boolean failed;
	private final Controller controller;
	private final NetworkQuery query;
	
	public OpenDatasetStep(Controller controller, NetworkQuery query) {
		this.controller = controller;
		this.query = query;
	}

	@Override
	public void presentWith(IWizardStepPresenter presenter) {
		presenter.renderStep(this);
	}

	@Override
	public boolean canStepNext() {
		// Becomes true only when the callback delivers a dataset, because that is the only place
		// progress is set to 100.
		return (progress >= 100);
	}

	@Override
	public boolean canStepBack() {
		// Going back is allowed only after a failure, so the user can change the selection and try
		// again.
		return failed;
	}

	@Override
	public void startRunnable() {
		failed = false;
		// A null start actor means no start node could be chosen, typically because no actor
		// matched the allowed types, so the controller is not called.
		if (query.getStartActorUuid() != null) {
			progressMessage = "retrieving data from database...";
			setChanged();
			notifyObservers();
			clearChanged();

			/* the result of opening the dataset is delivered via callback */
			ICallback<VisualDataset> callback = new ICallback<VisualDataset>() {
				@Override
				public void executeCallback(VisualDataset result) {
					if (result == null) {
						failed = true;
						progressMessage = "Unable to open the dataset.";
					} else {
						progress = 100;
						progressMessage = "Finished";
					}
					setChanged();
					notifyObservers();
					clearChanged();
				}
			};
			controller.openDataset(query, callback);
		} else {
			failed = true;
			progressMessage = "No valid actors found - check your selection of accepted types.";
			progress = 0;
			setChanged();
			notifyObservers();
			clearChanged();
		}
	}
	
	@Override
	public int getProgress() {
		return progress;
	}

	@Override
	public String getProgressMessage() {
		return progressMessage;
	}

	@Override
	public boolean hasFailed() {
		return failed;
	}

	@Override
	public boolean isAutoStepForward() {
		// Returns true so that, judging by its name, the wizard advances on its own once this step
		// can step next.
		return true;
	}

	@Override
	public String getTooltipForNextButton() {
		return null;
	}
}
