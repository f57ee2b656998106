/*
 * Runs a menu action that opens a modal dialog for switching databases. The dialog lists the
 * controller's databases in a combo box, with a placeholder entry at the top. While the
 * placeholder is selected, a text field for a new database name is shown. OK passes either the
 * chosen entry or the typed name to the controller's switchDatabase and closes the dialog. Each
 * call builds a fresh dialog and replaces the stored component fields, so the listener and the two
 * actions always work on the dialog that is currently open.
 */
package condor.ui.desktop.menu.databaseswitcher;

import condor.ui.controller.Controller;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class DatabaseSwitcher extends AbstractAction {
	private static final long serialVersionUID = 414423131857883034L;
	private final Controller controller;
	private JComboBox databaseCombobox;
	private JPanel newDatabasePanel;
	private JTextField databaseTextfield;
	/**
	 * The placeholder is always added first, at index 0. Selecting it means the name comes from
	 * the text field, not from the list.
	 */
	private static final String NEW_DATABASE_TEXT = "- new -";
	private JDialog dialog;

	public DatabaseSwitcher(Controller controller) {
		super("selectDatabase");
		this.controller = controller;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The event source must be a JComponent whose root is a JFrame; otherwise one of the casts
		// in showDialog fails.
		showDialog((JComponent) e.getSource());
	}

	private void showDialog(JComponent source) {
		// The dialog is modal, so setVisible at the end blocks here until the OK or Cancel action
		// disposes it.
		dialog = new JDialog((JFrame) SwingUtilities.getRoot(source), true);
		dialog.setLayout(new GridLayout(3, 1));
		dialog.setPreferredSize(new Dimension(300, 150));
		JPanel existingDatabasesPanel = createExistingDatabasePanel();
		// This must come after the existing-databases panel, because it reads the combo box's
		// current selection to decide whether the text field starts visible.
		createNewDatabasePanel();
		JPanel buttonPanel = createButtonPanel();
		dialog.add(existingDatabasesPanel);
		dialog.add(newDatabasePanel);
		dialog.add(buttonPanel);
		dialog.pack();
		dialog.setVisible(true);
	}

	private JPanel createExistingDatabasePanel() {
		JPanel existingDatabasesPanel = new JPanel(new FlowLayout());
		JLabel existingDatabasesLabel = new JLabel("Existing databases:");
		databaseCombobox = createDatabaseSelector();
		existingDatabasesPanel.add(existingDatabasesLabel);
		existingDatabasesPanel.add(databaseCombobox);
		return existingDatabasesPanel;
	}

	private void createNewDatabasePanel() {
		newDatabasePanel = new JPanel(new FlowLayout());
		JLabel newDatabasesLabel = new JLabel("New database:");
		databaseTextfield = new JTextField();
		databaseTextfield.setPreferredSize(new Dimension(100, 20));
		newDatabasePanel.add(newDatabasesLabel);
		newDatabasePanel.add(databaseTextfield);
		// Shown only while the placeholder entry is selected; the OK action uses this visibility
		// to decide which name to send.
		newDatabasePanel.setVisible(NEW_DATABASE_TEXT.equals(databaseCombobox.getSelectedItem()));
	}

	private JPanel createButtonPanel() {
		JPanel buttonPanel = new JPanel();
		JButton okButton = new JButton(okAction);
		okButton.setText("OK");
		buttonPanel.add(okButton);
		JButton cancelButton = new JButton(cancelAction);
		cancelButton.setText("Cancel");
		buttonPanel.add(cancelButton);
		return buttonPanel;
	}

	private JComboBox createDatabaseSelector() {
		String selectedDatabase = controller.getCurrentDatabase();
		Iterable<String> databases = controller.getAvailableDatabases();
		@SuppressWarnings({ "unchecked", "rawtypes" })
		JComboBox combobox = new JComboBox();
		combobox.addItem(NEW_DATABASE_TEXT);
		for (String database : databases) {
			combobox.addItem(database);
			if (database.equals(selectedDatabase)) {
				// This selects the entry that matches the current database. If the current
				// database is not in the list, for example "a" with databases ["b", "c"], the
				// placeholder at index 0 stays selected and the new-database panel opens already
				// visible.
				combobox.setSelectedIndex(combobox.getItemCount() - 1);
			}
		}
		// Added after the loop, so preselecting the current database fires no event; the
		// new-database panel is shown or hidden by the selection when it is created.
		combobox.addItemListener(selectionChangedListener);
		return combobox;
	}

	/**
	 * The listener and the two actions below are created when this object is constructed, before
	 * any dialog exists. They read the dialog fields only when an event fires.
	 */
	private final ItemListener selectionChangedListener = new ItemListener() {
		@Override
		public void itemStateChanged(ItemEvent e) {
			if (ItemEvent.SELECTED == e.getStateChange()) {
				String selectedItem = (String) databaseCombobox
						.getSelectedItem();
				if (NEW_DATABASE_TEXT.equals(selectedItem)) {
					newDatabasePanel.setVisible(true);
				} else {
					newDatabasePanel.setVisible(false);
				}
				dialog.validate();
				dialog.repaint();
			}
		}
	};

	private final Action okAction = new AbstractAction() {
		private static final long serialVersionUID = -4360487156105813415L;

		@Override
		public void actionPerformed(ActionEvent e) {
			String newDatabase = (String) databaseCombobox.getSelectedItem();
			// A visible text field overrides the combo box. The typed text is passed on unchanged,
			// even if it is empty.
			if (newDatabasePanel.isVisible()) {
				newDatabase = databaseTextfield.getText();
			}
			controller.switchDatabase(newDatabase);
			dialog.dispose();
		}
	};

	private final Action cancelAction = new AbstractAction() {
		private static final long serialVersionUID = 3991805266566114572L;

		@Override
		public void actionPerformed(ActionEvent e) {
			dialog.dispose();
		}
	};
}
