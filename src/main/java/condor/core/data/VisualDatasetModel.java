package condor.core.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.springframework.stereotype.Component;

/**
 * The loaded datasets and the current one. Observers get the added dataset when one is added, and
 * an ArrayList of the datasets left when the list is replaced or one is unloaded.
 */
@Component
public class VisualDatasetModel extends Observable {
	private final List<VisualDataset> datasets = new ArrayList<VisualDataset>();
	private VisualDataset currentDataset;

	/**
	 * A copy, so callers may unload while they iterate.
	 */
	public synchronized List<VisualDataset> getDatasets() {
		return new ArrayList<VisualDataset>(datasets);
	}

	public void setDatasets(List<VisualDataset> newDatasets) {
		synchronized (this) {
			datasets.clear();
			datasets.addAll(newDatasets);
			dropCurrentIfUnloaded();
		}
		notifyChange(getDatasets());
	}

	public void addDataset(VisualDataset dataset) {
		synchronized (this) {
			datasets.add(dataset);
		}
		notifyChange(dataset);
	}

	public void unloadDataset(VisualDataset dataset) {
		synchronized (this) {
			datasets.remove(dataset);
			dropCurrentIfUnloaded();
		}
		notifyChange(getDatasets());
	}

	public synchronized VisualDataset getCurrentDataset() {
		return currentDataset;
	}

	public void setCurrentDataset(VisualDataset dataset) {
		synchronized (this) {
			currentDataset = dataset;
		}
		notifyChange(null);
	}

	private void dropCurrentIfUnloaded() {
		if (!datasets.contains(currentDataset)) {
			currentDataset = null;
		}
	}

	private void notifyChange(Object arg) {
		setChanged();
		notifyObservers(arg);
	}
}
