/*
 * Supplies the Swing component that a view adds to its toolbar.
 */
package condor.ui.desktop.graph.view.common.toolbar;

import javax.swing.JComponent;

public interface IToolbarItem {

    public JComponent getToolbarContent();

}
