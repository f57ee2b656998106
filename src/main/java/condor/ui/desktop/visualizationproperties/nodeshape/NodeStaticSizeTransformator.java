/*
 * Supplies a fixed node size to the shape transformer chain, picked with a slider. drawControl
 * builds the slider panel. When a drag ends, the slider value is stored in localNodeSize and
 * observers are notified. transform then gives that stored size to any node whose size is still
 * below 4, while transformManually applies it to every node it is given.
 */
package condor.ui.desktop.visualizationproperties.nodeshape;

import condor.ui.desktop.graph.VisualizationNode;

import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class NodeStaticSizeTransformator extends AbstractNodeShapeTransformer {

	/**
	 * Starts at 10, the slider's initial value, so the stored size and the slider agree before the
	 * user moves it.
	 */
	private int localNodeSize = NODE_SIZE_START;
	private static final int NODE_SIZE_START = 10;
	
	public NodeStaticSizeTransformator(NodeShapeTransformerChain nodeShapeTransformerChain) {
		super(nodeShapeTransformerChain);
	}

	public void transform(VisualizationNode node) {
		if (node.getSize() < 4) // 4 = threshold, so every processed size till this point is saved
			node.setSize(localNodeSize); // fall back to the size chosen with the slider
	}

	public void transformManually(VisualizationNode node) {
		node.setSize(localNodeSize);
	}

	public JComponent drawControl() {
		JSlider sizeSlider = new JSlider(2, 30);
		sizeSlider.setValue(NODE_SIZE_START);
		sizeSlider.setMajorTickSpacing(10);
		sizeSlider.setMinorTickSpacing(1);
		sizeSlider.setPaintTicks(true);
		sizeSlider.setPaintLabels(true);
		sizeSlider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				JSlider source = (JSlider) e.getSource();
				// While the knob is dragged, only the repaint below runs; the size is stored and
				// observers are told once the knob is released.
				if (!source.getValueIsAdjusting()) {
					int val = source.getValue();
					setInternalNodeSize(val);
				}
				// Relies on the slider being nested at least three containers deep, and repaints
				// that ancestor on every change event.
				source.getParent().getParent().getParent().repaint();
			}
		});

		JPanel panel = new JPanel(new FlowLayout());
		JLabel name = new JLabel("Node size: ");
		panel.add(name);
		panel.add(sizeSlider);
		return panel;
	}	
	
	private void setInternalNodeSize(int nodeSize) {
		localNodeSize = nodeSize;
		this.setChanged();
		this.notifyObservers();
	}
		

}
