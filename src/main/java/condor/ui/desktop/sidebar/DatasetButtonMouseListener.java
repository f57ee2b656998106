package condor.ui.desktop.sidebar;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse event implementation for the dataset button panels.
 */
public class DatasetButtonMouseListener extends MouseAdapter {

	/** Reference to the panel encapsulating all buttons. */
	private final OpenDatasetPanel buttonPanel;

	/**
	 * Constructor.
	 * @param buttonPanel Panel which encapsulates all buttons
	 */
	public DatasetButtonMouseListener(final OpenDatasetPanel buttonPanel) {
		this.buttonPanel = buttonPanel;
	}

	@Override
	public void mouseClicked(final MouseEvent event) {
		// The cast holds only because this listener is registered solely on SelectableButton
		// instances.
		final SelectableButton button = (SelectableButton) event.getSource();
		// Clicking the already-selected dataset does nothing, so the controller is not notified
		// again.
		if (!button.isSelected()) {
			this.buttonPanel.notifySelectedDatasetChanged(button);
		}
	}

	@Override
	public void mouseEntered(final MouseEvent event) {
		final SelectableButton button = (SelectableButton) event.getSource();
		button.setMouseOver(true);
	}

	@Override
	public void mouseExited(final MouseEvent event) {
		final SelectableButton button = (SelectableButton) event.getSource();
		button.setMouseOver(false);
	}

}
