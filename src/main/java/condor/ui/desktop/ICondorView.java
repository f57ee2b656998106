/*
 * Contract for views that receive a model and a controller from outside.
 */
package condor.ui.desktop;

import condor.core.data.VisualDatasetModel;
import condor.ui.controller.Controller;

public interface ICondorView {
    void setModel(VisualDatasetModel model);
    void setController(Controller controller);
    Controller getController();
}
