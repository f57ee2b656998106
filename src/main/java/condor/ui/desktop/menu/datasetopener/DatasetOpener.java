/*
 * Runs a menu action that opens the dataset wizard, but only if the controller reports at least
 * one dataset in the database. Otherwise it shows an error message instead.
 */
package condor.ui.desktop.menu.datasetopener;

import condor.ui.controller.Controller;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class DatasetOpener extends AbstractAction {
	private static final long serialVersionUID = -8463837579227456234L;
	private final Controller controller;
	private final OpenDatasetWizard wizard;
	
	public DatasetOpener(Controller controller, OpenDatasetWizard wizard) {
		super("openDataset");
		this.controller = controller;
		this.wizard = wizard;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// The dataset list is fetched again on every click, so a dataset created after startup is
		// picked up.
		if(controller.getAvailableDatasetsFromDatabase().size() > 0) {
			showWizard();
		} else {
			JComponent source = (JComponent) e.getSource();
			// The error dialog is parented to the window that contains the clicked component, so
			// that component must be a JComponent.
			JOptionPane.showMessageDialog(SwingUtilities.
					getWindowAncestor(source), "No dataset available. Create one first.", 
					"Error opening dataset", JOptionPane.ERROR_MESSAGE);
		}
	}

	private void showWizard() {
		wizard.show();
	}
}
