/*
 * Turns an IFetcher into a runnable wizard step that follows the fetch's progress. If the fetcher
 * is Observable, the step observes it, stores each ProgressUpdate or ErrorNotification, and passes
 * the change on to its own observers. Otherwise progress stays 0 and the step can never move
 * forward.
 */
package condor.fetcher.common;

import condor.fetcher.IFetcher;
import condor.fetcher.common.runnablestep.ErrorNotification;
import condor.fetcher.common.runnablestep.ProgressUpdate;
import condor.wizardframework.IRunnableWizardStep;
import condor.wizardframework.presentation.IWizardStepPresenter;

import java.util.Observable;
import java.util.Observer;

public class FetchWizardStep extends Observable implements IRunnableWizardStep, Observer {

	private final IFetcher fetcher;
	
	private int progress;
	private String progressMessage;
	
	private boolean failed;
	
	public FetchWizardStep(IFetcher fetcher) {
		this.fetcher = fetcher;
		
		failed = false;
		progress = 0;
		
		// If the fetcher reports on its progress install us as an observer
		if (fetcher instanceof Observable) {
			((Observable)fetcher).addObserver(this);
		}
	}
	
	@Override
	public void startRunnable() {
		fetcher.startFetching();
	}

	@Override
	public void presentWith(IWizardStepPresenter presenter) {
		presenter.renderStep(this);
	}

	@Override
	public boolean canStepNext() {
		// Progress 99 without an error keeps the step blocked; an error or a report of 100 or more
		// unblocks it.
		return failed || progress >= 100;
	}

	@Override
	public boolean canStepBack() {
		return false;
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
	public void update(Observable o, Object arg) {
		if (arg instanceof ProgressUpdate) {
			ProgressUpdate update = (ProgressUpdate)arg;
			progress = update.getProgress();
			progressMessage = update.getMessage();
		} else if (arg instanceof ErrorNotification) {
			ErrorNotification n = (ErrorNotification)arg;
			progressMessage = n.getMessage();
			// A failure keeps the last progress value; only the message changes.
			failed = true;
		}
		
		// Every call notifies, even for argument types not handled above; observers get no
		// argument and must read the state through the getters.
		setChanged();
		notifyObservers();
		clearChanged();
	}

	@Override
	public boolean hasFailed() {
		return failed;
	}

	@Override
	public boolean isAutoStepForward() {
		return true;
	}

	@Override
	public String getTooltipForNextButton() {
		return null;
	}

}
