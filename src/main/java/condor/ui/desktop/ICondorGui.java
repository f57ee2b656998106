/*
 * Contract for the main window: a view and model observer that builds itself, hosts pluggable
 * views in tabs, reports their area size and shows errors.
 */
package condor.ui.desktop;

import condor.ui.desktop.graph.view.common.IPluggableView;

import java.awt.Dimension;
import java.util.Observer;

public interface ICondorGui extends ICondorView, Observer {

    void build();

    void addPluggableView(String tabName, IPluggableView pluggableView);

    Dimension getPluggablePanelSize();

    void notifyError(String message, String title);
}
