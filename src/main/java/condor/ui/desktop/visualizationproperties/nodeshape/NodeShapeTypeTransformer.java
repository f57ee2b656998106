/*
 * Assigns one configured shape to every node whose actor type is exactly the Class this step was
 * built for; nodes of other types are left untouched for the other steps. The combo box from
 * drawControl changes the shape and notifies the chain. The control's label names the actor type
 * by instantiating it.
 */
package condor.ui.desktop.visualizationproperties.nodeshape;

import condor.core.db.entities.IActorType;
import condor.ui.desktop.graph.VisualizationNode;
import condor.ui.desktop.visualizationproperties.NodeShape;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class NodeShapeTypeTransformer extends AbstractNodeShapeTransformer {

	private NodeShape.ShapeType selectedShapeType;
	private Class<?> applicableActorType;
	
	public NodeShapeTypeTransformer(NodeShapeTransformerChain chain, int defaultSelectedItem, Class<?> actorType) {
		super(chain);
		applicableActorType = actorType;
		
		// An out-of-range index falls back to Circle: with five shapes, any index of 5 or more
		// gives Circle.
		if(defaultSelectedItem < NodeShape.ShapeType.values().length) {
			this.selectedShapeType = NodeShape.ShapeType.values()[defaultSelectedItem];
		} else {
			this.selectedShapeType = NodeShape.ShapeType.CIRCLE;
		}
	}

	@Override
	public void transform(VisualizationNode node) {
		// Compares the Class by identity, so subclasses of the configured type do not match.
		if(applicableActorType == node.getEncapsulatedActor().getType()) {
			node.setShape(selectedShapeType);
		}	
	}

	@Override
	public JComponent drawControl() {
		JComboBox combobox = new JComboBox();
		for (NodeShape.ShapeType type : NodeShape.ShapeType.values()) {
			combobox.addItem(type);
		}
		combobox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				JComboBox cb = (JComboBox) e.getSource();
				NodeShape.ShapeType selectedItem = (NodeShape.ShapeType) cb
						.getSelectedItem();
				setShape(selectedItem);
			}
		});
		// Selects the entry for the current shape so that a redrawn control shows the state kept
		// here.
		for (int i = 0; i < NodeShape.ShapeType.values().length; i++) {
			if (this.selectedShapeType == NodeShape.ShapeType.values()[i]) {
				combobox.setSelectedIndex(i);
				break;
			}
		}
		JPanel panel = new JPanel(new FlowLayout());
		String typeName = "undefined";
		try {
			// Requires a public no-argument constructor; if instantiation fails with either caught
			// exception, the label reads "undefined".
			IActorType actorType = (IActorType)applicableActorType.newInstance();
			typeName = actorType.getActorTypeDescription();
		} catch (InstantiationException e1) {} 
		  catch (IllegalAccessException e1) {}
		JLabel name = new JLabel("Node shape "+ typeName + ":");
		panel.add(name);
		panel.add(combobox);
		return panel;
	}

	private void setShape(NodeShape.ShapeType selectedItem) {
		this.selectedShapeType = selectedItem;
		// The chain relays this to NodeShape's observers; shapes already cached stay until the
		// chain is reset.
		setChanged();
		notifyObservers();
	}
}
