package condor.ui.desktop.graph.layoutmodifier;

import condor.core.data.graph.CollapsedNode;
import condor.core.data.graph.IEdge;
import condor.core.data.graph.INode;
import condor.core.data.graph.UnnamedEdge;
import condor.core.data.jung.converter.TypedGraph;
import condor.core.db.properties.IProperty;
import condor.ui.desktop.graph.VisualizationNode;
import condor.ui.desktop.graph.view.common.DefaultNetworkView;

import edu.uci.ics.jung.algorithms.layout.FRLayout2;
import edu.uci.ics.jung.algorithms.layout.Layout;
import edu.uci.ics.jung.algorithms.layout.util.Relaxer;
import edu.uci.ics.jung.visualization.VisualizationViewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The Class NodeCollapser.
 * Allows to collapse and expand nodes based on their attributes. Contains a UI component to interact with this feature.
 */
public class NodeCollapser {

	/** The visualization viewer. */
	private final VisualizationViewer<VisualizationNode, IEdge> visualizationViewer;

	/** The layout. */
	private final Layout<VisualizationNode, IEdge> layout;

	/** The graph. */
	private final TypedGraph<VisualizationNode, IEdge> graph;
	private DefaultNetworkView defaultNetworkView;
	/**
	 * Set from the combobox and read by collapse. It is null until getFormComponent has run with
	 * at least one key.
	 */
	private String propertyToCollapse;

	/**
	 * Instantiates a new node collapser.
	 * 
	 * @param layout
	 *            the layout
	 * @param graph
	 *            the graph
	 * @param viewer
	 *            the viewer
	 */
	public NodeCollapser(FRLayout2<? extends INode, ? extends IEdge> layout,
			TypedGraph<? extends INode, ? extends IEdge> graph,
			VisualizationViewer<? extends INode, ? extends IEdge> viewer) {
		// Unchecked casts. The nodes are assumed to be VisualizationNode instances.
		this.layout = (Layout<VisualizationNode, IEdge>) layout;
		this.visualizationViewer = (VisualizationViewer<VisualizationNode, IEdge>) viewer;
		this.graph = (TypedGraph<VisualizationNode, IEdge>) graph;
	}

	/**
	 * Instantiates a new node collapser.
	 * 
	 * @param defaultNetworkView
	 *            the default network view
	 */
	public NodeCollapser(DefaultNetworkView defaultNetworkView) {
		// Only this constructor sets defaultNetworkView, which expandAll and collapse reset and
		// redraw when it is set.
		this.defaultNetworkView = defaultNetworkView;
		layout = (Layout<VisualizationNode, IEdge>) defaultNetworkView.getLayout();
		visualizationViewer = (VisualizationViewer<VisualizationNode, IEdge>) defaultNetworkView.getVisualisationViewer();
		graph = (TypedGraph<VisualizationNode, IEdge>) defaultNetworkView.getGraph();
	}

	/**
	 * Gets the property to collapse.
	 * 
	 * @return the property to collapse
	 */
	public String getPropertyToCollapse() {
		return propertyToCollapse;
	}

	/**
	 * Sets the property to collapse.
	 * 
	 * @param propertyToCollapse
	 *            the new property to collapse
	 */
	public void setPropertyToCollapse(String propertyToCollapse) {
		this.propertyToCollapse = propertyToCollapse;
	}

	/**
	 * Gets the form component.
	 * 
	 * @param propertyKeys
	 *            the property keys
	 * @return the form component
	 */
	public JComponent getFormComponent(Iterable<String> propertyKeys) {
		ArrayList<String> props = new ArrayList<String>();
		for (String key : propertyKeys) {
			props.add(key);
		}
		String[] keys = new String[props.size()];
		keys = props.toArray(keys);

		// With no property keys, no form is built and callers receive null.
		if (keys.length == 0) {
			return null;
		}

		// Combobox to select the property to use for collapsing
		final JComboBox combobox = new JComboBox(keys);
		combobox.setSelectedIndex(0);
		combobox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				JComboBox cb = (JComboBox) e.getSource();
				setPropertyToCollapse((String) cb.getSelectedItem());
			}
		});
		// The index was set before the listener existed, so the initial property is stored
		// explicitly.
		setPropertyToCollapse((String) combobox.getSelectedItem());

		// "Collapse" button
		JButton collapseButton = new JButton("Collapse");
		collapseButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Expanding first makes collapse group the original nodes, not earlier collapse
				// nodes. Redraw is skipped here because collapse redraws anyway.
				expandAll(false);
				collapse();
			}
		});
		// "Reset" button
		JButton expandButton = new JButton("Reset");
		expandButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				expandAll(true);
			}
		});

		// Add all elements to panel
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
		JLabel name = new JLabel("Collapse nodes by: ");
		panel.add(name);
		panel.add(combobox);
		panel.add(collapseButton);
		panel.add(expandButton);
		return panel;

	}

	/**
	 * Expands and removes all collapsed Nodes.
	 * 
	 * @param doRedraw
	 *            do (re)draw all changes to the graph
	 */
	public void expandAll(boolean doRedraw) {
		if (defaultNetworkView != null) {
			defaultNetworkView.resetLayoutModifier();
		}

		// copy vertex set to avoid ConcurrentModificationExceptions
		Collection<VisualizationNode> allNodes = new HashSet<VisualizationNode>(this.graph.getVertices());
		for (VisualizationNode node : allNodes) {
			// Expand if collapse node
			if (node.getOriginalNode() instanceof CollapsedNode) {
				// only expand nodes with a non-null property
				String propertyKey = node.getAllPropertyKeys().get(0);
				if (node.getPropertyByKey(propertyKey) != null) {
					replaceCollapseNodeInGraph(node);
				}
			}
		}

		if (doRedraw) {
			if (defaultNetworkView != null) {
				defaultNetworkView.updateDecorators();
			}
			// redraw graph
			layout.setGraph(graph);
			Relaxer relaxer = this.visualizationViewer.getModel().getRelaxer();
			// The relaxer is paused while the layout re-initialises, so it does not step over
			// positions that are being reset.
			relaxer.pause();
			layout.initialize();
			relaxer.resume();
			// Picked vertices may no longer be in the graph.
			this.visualizationViewer.getPickedVertexState().clear();
			this.visualizationViewer.repaint();
		}
	}

	/**
	 * Replace collapse node in graph.
	 * 
	 * @param node
	 *            the node
	 */
	private void replaceCollapseNodeInGraph(VisualizationNode node) {
		// add all replaced nodes to graph
		for (INode replacedNode : ((CollapsedNode) node.getOriginalNode()).getContainedNodes()) {
			this.graph.addVertex((VisualizationNode) replacedNode);
		}
		// restore (replace) all removed edges in graph
		for (IEdge removedEdge : ((CollapsedNode) node.getOriginalNode()).getContainedEdges()) {
			// Contained edges need both endpoints present, so the contained nodes are added first.
			this.graph.addEdge(removedEdge, (VisualizationNode) removedEdge.getStartNode(),
					(VisualizationNode) removedEdge.getEndNode());
		}
		// call getIncidentEdges and remove all Edges from graph
		for (IEdge edge : this.graph.getIncidentEdges(node)) {
			// The collapse node's own edges go first, then the node itself.
			this.graph.removeEdge(edge);
		}
		// remove node
		this.graph.removeVertex(node);
	}

	/**
	 * Collapses nodes together with the same property-value. Nodes whose
	 * property has no value are grouped under "unknown".
	 */
	public void collapse() {
		if (defaultNetworkView != null) {
			defaultNetworkView.resetLayoutModifier();
		}

		// (1) Group nodes by property-value
		Collection<VisualizationNode> allNodes = this.graph.getVertices();
		Map<String, HashSet<VisualizationNode>> collapseGroups = new HashMap<String, HashSet<VisualizationNode>>();
		// (1.1) Group all nodes (add all vertices to hashmap)
		Iterator<VisualizationNode> nodeIterator = allNodes.iterator();
		while (nodeIterator.hasNext()) {
			VisualizationNode currentNode = nodeIterator.next();

			// get property-values for all nodes
			String propertyString = "unknown";

			// The property as the node holds it at its active timestamp.
			IProperty<?> property = currentNode.getPropertyByKey(propertyToCollapse);
			// Nodes lacking the property stay uncollapsed. A property with a null value groups
			// under "unknown".
			if (property != null) {
				if (property.getValue() != null) {
					// Lowercased so values differing only in case share a group, e.g. "Red" and
					// "red".
					propertyString = property.getValue().toString().toLowerCase();
				}
				if (!collapseGroups.containsKey(propertyString)) {
					collapseGroups.put(propertyString, new HashSet<VisualizationNode>());
				}
				// Every group becomes one collapse node, even a group holding a single node.
				collapseGroups.get(propertyString).add(currentNode);
			}
		}

		// (2) Create a new vertex for every vertex-group
		Iterator<HashSet<VisualizationNode>> groupIterator = collapseGroups.values().iterator();
		while (groupIterator.hasNext()) {
			Set<VisualizationNode> clusteredNodes = groupIterator.next();
			createCollapseNode(clusteredNodes, propertyToCollapse);
		}

		// (3) refresh / redraw
		if (defaultNetworkView != null) {
			defaultNetworkView.updateDecorators();
		}
		// redraw graph
		layout.setGraph(graph);
		Relaxer relaxer = this.visualizationViewer.getModel().getRelaxer();
		relaxer.pause();
		layout.initialize();
		relaxer.resume();
		this.visualizationViewer.getPickedVertexState().clear();
		this.visualizationViewer.repaint();
	}

	/**
	 * Creates a new collapse-node and adds it to the graph. It creates a new
	 * collapseNode with all relevant edges. It uses a collection of vertices to
	 * create a new collapseNode. It, creates edges of every vertex to collapse
	 * node and adds the node to the graph. It removes old edges and nodes from
	 * the graph.
	 * 
	 * @param collapsedNodes
	 *            the collapsed nodes
	 * @param propertyToCollapse
	 *            the property to collapse
	 */
	private void createCollapseNode(Set<VisualizationNode> collapsedNodes, String propertyToCollapse) {

		Set<IEdge> collapsedEdges = new HashSet<IEdge>();
		// reset the cached parallel edge indices
		this.visualizationViewer.getRenderContext().getParallelEdgeIndexFunction().reset();
		// use a set to avoid duplicates
		Set<VisualizationNode> replacementEdgeEndpoints = new HashSet<VisualizationNode>();
		Set<VisualizationNode> connectedCollapsedNodes = new HashSet<VisualizationNode>();

		// iterate every node of the node-set...
		for (VisualizationNode node : collapsedNodes) {
			// ...get all incidentEdges for that node...
			for (IEdge edge : this.graph.getIncidentEdges(node)) {
				// do not keep edges adjacent to a collapsed node,
				// only remember the collapsed node at the other end
				if (doesContainCollapsedNode(edge)) {
					// Edges to an existing collapse node are not stored in the new node. The
					// collapse node at the far end is remembered and reconnected instead.
					if (edge.getStartNode() == node
							&& ((VisualizationNode) edge.getEndNode()).getOriginalNode() instanceof CollapsedNode) {
						connectedCollapsedNodes.add((VisualizationNode) edge.getEndNode());
					} else
						if (edge.getEndNode() == node
								&& ((VisualizationNode) edge.getStartNode()).getOriginalNode() instanceof CollapsedNode) {
							connectedCollapsedNodes.add((VisualizationNode) edge.getStartNode());
						}
					continue;
				}
				// ...add edge to "to-hide" edge-set and...
				collapsedEdges.add(edge);
				// check if a non-groupmember can be found which edge points to
				// ...and add them as targets for the newly created edges

				// use only edge endpoints, which are part of graph
				// (neglect already hidden nodes)
				if (!collapsedNodes.contains(edge.getEndNode())
						&& this.graph.containsVertex((VisualizationNode) edge.getEndNode())) {
					// Only an endpoint outside the group that is still in the graph becomes a
					// neighbour, so edges inside the group add none. The set merges duplicates:
					// three edges to one neighbour give one replacement edge.
					replacementEdgeEndpoints.add((VisualizationNode) edge.getEndNode());
				} else
					if (!collapsedNodes.contains(edge.getStartNode())
							&& this.graph.containsVertex((VisualizationNode) edge.getStartNode())) {
						// get opposite end of the newly created edges (the
						// non-collapsed end)
						replacementEdgeEndpoints.add((VisualizationNode) edge.getStartNode());
					}
			}
		}

		// remove all involved nodes (their edges will be removed also)
		for (VisualizationNode node : collapsedNodes) {
			// Removing a vertex drops its incident edges as well, which is why they were saved in
			// collapsedEdges first.
			this.graph.removeVertex(node);
		}

		// Create new collapsed vertex (add all collapsed nodes and edges to the
		// new collapsed vertex)
		VisualizationNode replacementNode = new VisualizationNode(new CollapsedNode(propertyToCollapse, collapsedNodes,
				collapsedEdges));
		// Neighbouring collapse nodes get a replacement edge like any other neighbour.
		replacementEdgeEndpoints.addAll(connectedCollapsedNodes);
		for (VisualizationNode endnode : replacementEdgeEndpoints) {
			// create an edge and add it to the new vertex
			IEdge edge = new UnnamedEdge(replacementNode, endnode, null);
			this.graph.addEdge(edge, replacementNode, endnode);
		}
		// add vertex to the graph
		this.graph.addVertex(replacementNode);
	}

	/**
	 * Checks whether one of the edge's endpoints is a collapsed node.
	 * 
	 * @param edge
	 *            the edge
	 * @return true, if an endpoint is a collapsed node
	 */
	private boolean doesContainCollapsedNode(IEdge edge) {
		// Both endpoints are cast to VisualizationNode.
		return ((VisualizationNode) edge.getStartNode()).getOriginalNode() instanceof CollapsedNode
				|| ((VisualizationNode) edge.getEndNode()).getOriginalNode() instanceof CollapsedNode;
	}
}
