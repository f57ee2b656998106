package condor.ui.desktop.graph.layoutmodifier;

import condor.core.data.graph.IEdge;
import condor.core.data.jung.converter.TypedGraph;
import condor.ui.desktop.graph.VisualizationNode;
import condor.ui.desktop.graph.layoutmodifier.cluster.AbstractVisualizationClusterer;
import condor.ui.desktop.graph.layoutmodifier.cluster.GirvanNewmanClusterer;
import condor.ui.desktop.graph.layoutmodifier.cluster.IVisualizationClusterer;
import condor.ui.desktop.graph.view.common.DefaultNetworkView;
import condor.ui.desktop.visualizationproperties.NodeShape;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The class Clusterer provides a node-color clustering.
 * 
 * 
 */
public class Clusterer implements Observer {

	/**
	 * Order matches the combobox entries after "None", which always sits at index 0.
	 */
	private List<IVisualizationClusterer> clusterers;
	private IVisualizationClusterer currentClusterer;
	private DefaultNetworkView defaultNetworkView;
	private NodeShape nodeShapeTransformer;
	private JPanel contentPanel;
	private JComboBox combobox;

	/**
	 * Instantiates a new clusterer.
	 * 
	 * @param defaultNetworkView
	 *            the default network view
	 * @param nodeShapeTransformer
	 *            the node shape transformer
	 */
	public Clusterer(DefaultNetworkView defaultNetworkView, NodeShape nodeShapeTransformer) {
		TypedGraph<VisualizationNode, IEdge> graph = (TypedGraph<VisualizationNode, IEdge>) defaultNetworkView.getGraph();
		this.nodeShapeTransformer = nodeShapeTransformer;
		this.defaultNetworkView = defaultNetworkView;
		// add all implemented ClusterColorer to the clusterer-list
		clusterers = new ArrayList<IVisualizationClusterer>();
		AbstractVisualizationClusterer girvanNewmanClusterer = new GirvanNewmanClusterer(graph, defaultNetworkView.getExecutor());
		// Registered as observer so the clusterer's WORKING and WORKDONE messages drive the view's
		// progress indicator through update.
		girvanNewmanClusterer.addObserver(this);
		clusterers.add(girvanNewmanClusterer);
	}

	/**
	 * Returns the form-component: a combobox to choose which clusterer should
	 * be used (loads the clusterer-form).
	 * 
	 * @return the form component
	 */
	public JComponent getFormComponent() {
		// create and add clusterer to combobox
		Object[] elements = new Object[1 + clusterers.size()];
		int index = 0;
		// Index 0 means "no clustering" and triggers resetClusterer. With one clusterer
		// registered, the combobox holds two entries.
		elements[index++] = "None";
		for (IVisualizationClusterer clusterer : this.clusterers) {
			elements[index++] = clusterer;
		}
		// return null if there are no clusterer implemented!
		if (elements.length == 0) {
			return null;
		}
		this.combobox = new JComboBox(elements);
		// The listener is added only after this, so the initial selection clusters nothing and
		// resets nothing.
		this.combobox.setSelectedIndex(0);
		this.combobox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// contentPanel is read when the event fires. It is assigned below, before the
				// panel is returned.
				JComboBox cb = (JComboBox) e.getSource();
				if (cb.getSelectedItem() instanceof IVisualizationClusterer) {
					// (1) apply selected clusterer
					clusterWith((IVisualizationClusterer) cb.getSelectedItem());
					// (2) update panel with specific form-component
					if (contentPanel.getComponentCount() > 2) {
						contentPanel.remove(2);
					}
					contentPanel.add(((IVisualizationClusterer) cb.getSelectedItem()).getComponent());
				} else {
					// (1) reset clusterer
					resetClusterer();
					// (2) update panel by removing clusterer-content
					if (contentPanel.getComponentCount() > 2) {
						contentPanel.remove(2);
					}
				}
			}
		});

		// add user-elements
		this.contentPanel = new JPanel();
		this.contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.PAGE_AXIS));
		JLabel name = new JLabel("Cluster with: ");
		this.contentPanel.add(name);
		this.contentPanel.add(this.combobox);

		return this.contentPanel;
	}

	/**
	 * Reset the currently used clusterer and its changes to the defaultNetwork.
	 */
	public void resetClusterer() {
		// Does nothing when no clusterer is active.
		if (this.currentClusterer != null) {
			// (1) RESET clusterer properties
			this.currentClusterer.unload();
			// Cleared before the combobox goes back to "None", so a listener call to
			// resetClusterer finds null and returns.
			this.currentClusterer = null;
			this.nodeShapeTransformer.enableNodeShapeTransformation();
			defaultNetworkView.updateDecorators();
			this.combobox.setSelectedIndex(0);
		}
	}

	/**
	 * Cluster with selected clusterer.
	 * 
	 * @param selectedClusterer
	 *            the selected clusterer
	 */
	private void clusterWith(IVisualizationClusterer selectedClusterer) {
		this.currentClusterer = selectedClusterer;
		// Node shapes stay fixed while clustered. resetClusterer enables shape transformation
		// again.
		this.nodeShapeTransformer.disableNodeShapeTransformation();
		this.currentClusterer.clusterAndReshape();
	}

	/**
	 * Reacts to progress notifications of the clusterers.
	 * 
	 * @param o
	 *            the observed clusterer
	 * @param arg
	 *            the notification message
	 */
	@Override
	public void update(Observable o, Object arg) {
		// Other argument types are ignored. Messages other than WORKING and WORKDONE only
		// revalidate and repaint the content panel.
		if (arg instanceof AbstractVisualizationClusterer.NotificationMessage) {
			AbstractVisualizationClusterer.NotificationMessage message = (AbstractVisualizationClusterer.NotificationMessage) arg;
			if (message == AbstractVisualizationClusterer.NotificationMessage.WORKING) {
				this.defaultNetworkView.showWorkInProgress();
			} else
				if (message == AbstractVisualizationClusterer.NotificationMessage.WORKDONE) {
					this.defaultNetworkView.hideWorkInProgress();
					this.defaultNetworkView.updateDecorators();
				} else {
					this.defaultNetworkView.getContentPanel().revalidate();
					this.defaultNetworkView.getContentPanel().repaint();
				}
		}
	}
}
