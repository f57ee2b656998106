package condor.ui.desktop.menu.deletedataset;

import condor.ui.controller.Controller;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Represents the action which gets executed when the delete dataset
 * menu item is selected.
 */
public class DatasetDeleteAction extends AbstractAction {
	/** Serial version UID. */
	private static final long serialVersionUID = -8463837579227456234L;

	/** Global UI controller. */
	private final Controller controller;

	/** Reference to the wizard controlling the deletion process. */
	private final DatasetDeleteWizard wizard;

	/**
	 * Constructor.
	 * @param controller Global UI controller
	 * @param wizard Wizard controlling the deletion process
	 */
	public DatasetDeleteAction(final Controller controller, final DatasetDeleteWizard wizard) {
		// The name passed to the superclass becomes the action's NAME value.
		super("deleteDataset");
		this.controller = controller;
		this.wizard = wizard;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// The wizard is opened only when the database holds at least one dataset; otherwise an
		// error dialog is shown instead.
		if (this.controller.getAvailableDatasetsFromDatabase().size() > 0) {
			showWizard();
		} else {
			// The cast assumes the action is fired by a Swing component such as a menu item, so
			// its window can parent the dialog.
			final JComponent source = (JComponent) e.getSource();
			JOptionPane.showMessageDialog(SwingUtilities.getWindowAncestor(source),
					"No dataset available. Create one first.", "Error opening dataset", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Start the dataset delete wizard.
	 */
	private void showWizard() {
		this.wizard.show();
	}

}
