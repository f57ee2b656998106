/*
 * Swaps a freshly loaded dataset into the model. Any loaded dataset with a matching id is
 * unloaded, the new one is added and made current, and then each extra callback registered through
 * addAdditionalCallback runs with the same dataset, in registration order.
 */
package condor.ui.controller.callbacks;

import condor.core.data.VisualDataset;
import condor.core.data.VisualDatasetModel;
import condor.core.threading.ICallback;

import java.util.LinkedList;
import java.util.List;

public class AddDatasetCallback implements ICallback<VisualDataset> {

    private final VisualDatasetModel model;
    private final List<ICallback<VisualDataset>> additionalCallbacks;

    public AddDatasetCallback(VisualDatasetModel model) {
        this.model = model;
        additionalCallbacks = new LinkedList<ICallback<VisualDataset>>();
    }

    public void executeCallback(VisualDataset result) {
        Iterable<VisualDataset> loadedDatasets = model.getDatasets();
        for (VisualDataset dataset : loadedDatasets) {
            // Ids are compared with ==, so a result whose id matches a loaded dataset replaces
            // that dataset rather than being added beside it.
            if (result.getId() == dataset.getId()) {
                model.unloadDataset(dataset);
            }
        }

        model.addDataset(result);
        model.setCurrentDataset(result);
        // execute all other callbacks added via addAdditionalCallback
        for (ICallback<VisualDataset> anotherCallback : additionalCallbacks) {
            // Extra callbacks run only after the model already holds the result as its current
            // dataset.
            anotherCallback.executeCallback(result);
        }
    }

    public void addAdditionalCallback(ICallback<VisualDataset> callback) {
        additionalCallbacks.add(callback);
    }
}
