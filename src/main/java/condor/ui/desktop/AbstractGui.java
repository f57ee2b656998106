/*
 * Base for desktop views that hold a model and a controller. setModel stores the model and
 * subscribes the view as its observer, finalize unsubscribes it, and each subclass decides in
 * update how to react to model notifications.
 */
package condor.ui.desktop;

import condor.core.data.VisualDatasetModel;
import condor.ui.controller.Controller;

import java.util.Observable;
import java.util.Observer;

public abstract class AbstractGui implements ICondorView, Observer {
    private VisualDatasetModel model;
    private Controller controller;


    public void setModel(VisualDatasetModel model) {
        this.model = model;
        this.model.addObserver(this);
    }

    public void setController(Controller controller) {
        this.controller = controller;
    }

    public Controller getController() {
        return controller;
    }

    @Override
    public void finalize() throws Throwable {
        model.deleteObserver(this);
        super.finalize();
    }

    public abstract void update(Observable observable, Object arg);

}
