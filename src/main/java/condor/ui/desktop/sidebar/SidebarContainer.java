package condor.ui.desktop.sidebar;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Contains all components of the sidebar.
 */
@Component
public class SidebarContainer extends JPanel {

	/** Serial version UID. */
	private static final long serialVersionUID = -4491088330580872702L;

	/** Panel which contains all dataset buttons. */
	@Autowired
	private OpenDatasetPanel openDatasetsPanel;

	/** Panel which contains all running wizards. */
	@Autowired
	private ActiveWizardsPanel activeWizardsPanel;

	/**
	 * Constructor.
	 * Isolated initialization.
	 */
	public SidebarContainer() {
		setLayout(new BorderLayout());
	}

	/**
	 * Must be called after all dependencies of this object have been injected by Spring.
	 */
	public void init() {
		add(this.openDatasetsPanel, BorderLayout.CENTER);
		add(this.activeWizardsPanel, BorderLayout.SOUTH);
	}

	/**
	 * Returns a reference to the open dataset panel.
	 * Used to add and clear datasets.
	 * @return Open dataset panel this container holds
	 */
	public OpenDatasetPanel getOpenDatasetPanel() {
		return this.openDatasetsPanel;
	}

}
