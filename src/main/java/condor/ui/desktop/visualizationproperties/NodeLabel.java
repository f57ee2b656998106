/*
 * Controls which text is shown as each node's label. The constructor and the combo box built by
 * drawControlTo both go through setValue, which writes the chosen key into every
 * VisualizationNode, clears the shared NodeLabelTransformer cache and notifies observers. decorate
 * installs that same transformer into a viewer's render context, so later repaints compute each
 * label from the key stored on that node. The graph's own property keys are offered alongside the
 * fixed none, name and uuid choices.
 */
package condor.ui.desktop.visualizationproperties;

import condor.core.data.IVisualizationProperty;
import condor.core.data.graph.IEdge;
import condor.core.data.graph.INode;
import condor.core.data.jung.converter.TypedGraph;
import condor.ui.desktop.graph.VisualizationNode;

import edu.uci.ics.jung.visualization.RenderContext;
import edu.uci.ics.jung.visualization.VisualizationViewer;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXTaskPane;

public class NodeLabel extends Observable implements IVisualizationProperty<String> {

	/**
	 * Keys from the graph are appended after the three fixed choices in drawControlTo, so a graph
	 * key equal to a fixed name is listed twice.
	 */
	private final Iterable<String> propertyKeys;
	private NodeLabelTransformer transformer;
	private TypedGraph<VisualizationNode,IEdge> graph;
	
	public static final String NONE_PROPERTY = "none";
	public static final String NAME_PROPERTY = "name";
	public static final String UUID_PROPERTY = "uuid";
	
	@SuppressWarnings("unchecked")
	public NodeLabel(TypedGraph<? extends INode,? extends IEdge> graph) {
		// Unchecked cast: setValue iterates the vertices as VisualizationNode, so the graph must
		// hold only that node type.
		this.graph = (TypedGraph<VisualizationNode,IEdge>)graph;
		this.propertyKeys = graph.getAvailablePropertyKeys();
		this.transformer = new NodeLabelTransformer();
		// Starts every node at "none", which is also the entry first selected in the combo box, so
		// the control and the node state agree on creation.
		setValue(NONE_PROPERTY);
	}

	@Override
	public final void setValue(String value) {
		// The key is stored on each node rather than here; the transformer reads it per node and
		// compares it with the key its cached label was built for.
		for(VisualizationNode node:graph.getVertices()) {
			node.setPropertyToLabelBy(value);
		}
		// Drops all cached labels so that every node's label is rebuilt from the new key on the
		// next render.
		transformer.clearCache();
		setChanged();
		notifyObservers();
	}
	
	@Override
	public void drawControlTo(JComponent component) {
		JXTaskPane nodeLabelPane = new JXTaskPane();
		nodeLabelPane.setBackground(new Color(0f, 0f, 0f, 0f));
		nodeLabelPane.getContentPane().setBackground(new Color(0f, 0f, 0f, 0f));
		((JComponent)nodeLabelPane.getContentPane()).setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, Color.LIGHT_GRAY));
		nodeLabelPane.getContentPane().setLayout(new BoxLayout(nodeLabelPane.getContentPane(), BoxLayout.PAGE_AXIS));
		nodeLabelPane.setTitle("Node label");
		List<String> realPropertyKeys = new LinkedList<String>(); 
		realPropertyKeys.add(NONE_PROPERTY);
		realPropertyKeys.add(NAME_PROPERTY);
		realPropertyKeys.add(UUID_PROPERTY);
		for(String prop:propertyKeys) {
			realPropertyKeys.add(prop);
		}
		String[] aKeys = new String[realPropertyKeys.size()];
		aKeys = realPropertyKeys.toArray(aKeys);
		JComboBox combobox = new JComboBox(aKeys);
		// The selection is set before the listener is attached, so this initial choice does not
		// call setValue.
		combobox.setSelectedIndex(0);
		combobox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				JComboBox cb = (JComboBox)e.getSource();
		        String newSelection = (String)cb.getSelectedItem();
		        setValue(newSelection);
			}
		});
		
		JPanel panel = new JPanel(new FlowLayout());
		JLabel name = new JLabel("Label node by: ");
		panel.add(name);
		panel.add(combobox);
		
		nodeLabelPane.add(panel);		
		component.add(nodeLabelPane);
	}
	
	@Override
	public void decorate(VisualizationViewer<? extends INode,? extends IEdge> vv) {
		@SuppressWarnings("unchecked")
		RenderContext<VisualizationNode,IEdge> context = (RenderContext<VisualizationNode,IEdge>)vv.getRenderContext();
		// All viewers share the one transformer, so its cache lasts across repaints and is emptied
		// only by setValue.
		context.setVertexLabelTransformer(transformer);
	}

	@Override
	public JComponent getOverlay() {
		return null;
	}
}
