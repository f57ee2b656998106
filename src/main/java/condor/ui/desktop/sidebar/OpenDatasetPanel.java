package condor.ui.desktop.sidebar;

import condor.core.data.VisualDataset;
import condor.ui.controller.Controller;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Displays the currently open datasets in the left sidebar.
 */
@Component
public class OpenDatasetPanel extends JPanel {

	/** Serial version UID. */
	private static final long serialVersionUID = -3182773385301825186L;

	/** Component which can hold buttons for multiple datasets. */
	private final JPanel datasetContainer;

	/** Global controller reference. */
	@Autowired
	private Controller controller;

	/** Mouse listener which is notified on mouse events. */
	private final MouseListener listener;

	/**
	 * Constructor.
	 * Isolated initialization.
	 */
	public OpenDatasetPanel() {
		this.listener = new DatasetButtonMouseListener(this);

		final JLabel sideBarTitle = new JLabel("Open datasets");
		sideBarTitle.setFont(new Font("Serif", Font.BOLD, 14));
		sideBarTitle.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
		sideBarTitle.setAlignmentX(CENTER_ALIGNMENT);

		// Container which holds all entries..
		this.datasetContainer = new JPanel();
		this.datasetContainer.setLayout(new BoxLayout(this.datasetContainer, BoxLayout.PAGE_AXIS));
		final JScrollPane scrollpane = new JScrollPane(this.datasetContainer);
		// A matte border in the background colour acts as a 10-pixel gap above the list.
		scrollpane.setBorder(BorderFactory.createMatteBorder(10, 0, 0, 0, getBackground()));

		// .. which is then appended to the panel
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		add(sideBarTitle);
		add(scrollpane);

		setPreferredSize(new Dimension(200, 0));
	}

	/**
	 * Removes all buttons from the component.
	 */
	public void clear() {
		this.datasetContainer.removeAll();
		this.datasetContainer.revalidate();
		this.datasetContainer.repaint();
	}

	/**
	 * Add a new button for the given dataset.
	 * @param dataset The dataset which this button represents
	 */
	public void addDataset(final VisualDataset dataset) {
		this.datasetContainer.add(createDatasetComponent(dataset));
		// A 5-pixel spacer follows each button; it is not a SelectableButton, so the deselect loop
		// skips it.
		this.datasetContainer.add(Box.createRigidArea(new Dimension(0, 5)));
		this.datasetContainer.revalidate();
		this.datasetContainer.repaint();
	}

	/**
	 * Notifies the panel that another label button has been selected.
	 * @param button The label button which has been clicked last
	 */
	void notifySelectedDatasetChanged(final SelectableButton button) {
		// The button text is "<name> (<vertex count>)"
		final String datasetName = button.getText().substring(0, button.getText().lastIndexOf(" ("));
		this.controller.setSelectedDataset(datasetName);

		final java.awt.Component[] datasetButtons = this.datasetContainer.getComponents();

		for (int i = 0; i < datasetButtons.length; i++) {
			if (datasetButtons[i] instanceof SelectableButton) {
				final SelectableButton btn = (SelectableButton) datasetButtons[i];
				btn.deselect();
			}
		}

		// All other buttons are deselected first, so exactly one check mark remains.
		button.select();
	}

	/**
	 * Creates a new component, which will be shown in this panel as a dataset button.
	 * @param dataset The dataset which will be represented by the button
	 * @return A new component in which the button and some additional information are encapsulated
	 */
	private JComponent createDatasetComponent(final VisualDataset dataset) {
		final SelectableButton button = new SelectableButton();
		button.setText(dataset.getName() + " (" + dataset.getDatasetGraph().getVertexCount() + ")");
		button.addMouseListener(this.listener);
		button.setAlignmentX(CENTER_ALIGNMENT);

		// This runs before the button is added to the container, so existing buttons are
		// deselected and the newest dataset becomes the selected one.
		notifySelectedDatasetChanged(button);

		return button;
	}

}
