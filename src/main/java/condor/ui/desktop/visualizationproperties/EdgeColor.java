/*
 * Holds the single color used for graph edges and exposes it in three ways: a task-pane control
 * whose swatch button opens a modal color chooser, a JUNG edge paint transformer installed by
 * decorate, and Observable notifications sent whenever setValue changes the color. The transformer
 * reads edgeColor and referencedNode each time an edge is painted. Later calls to setValue or
 * setReferencedNode therefore show up on the next repaint without calling decorate again.
 */
package condor.ui.desktop.visualizationproperties;

import condor.core.data.IVisualizationProperty;
import condor.core.data.graph.IEdge;
import condor.core.data.graph.INode;
import condor.core.data.graph.NamedNode;
import condor.core.data.graph.UnnamedEdge;

import edu.uci.ics.jung.visualization.RenderContext;
import edu.uci.ics.jung.visualization.VisualizationViewer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Paint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.collections15.Transformer;
import org.jdesktop.swingx.JXTaskPane;

public class EdgeColor extends Observable implements IVisualizationProperty<Color> {
	/**
	 * Starts as medium gray (153,153,153) and is replaced by each color confirmed in the chooser
	 * dialog.
	 */
	private Color edgeColor;
	/**
	 * Shared by every dialog opened from the swatch, so the dialog reopens on the last picked
	 * color.
	 */
	private final JColorChooser chooser;
	private INode referencedNode;
	private final static Color linkedEdgesColor = Color.red;

	public EdgeColor() {
		referencedNode = null;
		edgeColor = new Color(153, 153, 153);
		chooser = new JColorChooser();
	}

	@Override
	public void setValue(Color value) {
		edgeColor = value;
		setChanged();
		notifyObservers();
	}

	@Override
	public void drawControlTo(JComponent component) {
		JXTaskPane edgeProperties = new JXTaskPane();
		edgeProperties.setBackground(new Color(0, 0, 0, 0));
		edgeProperties.getContentPane().setBackground(new Color(0, 0, 0, 0));
		((JComponent) edgeProperties.getContentPane()).setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, Color.LIGHT_GRAY));
		edgeProperties.getContentPane().setLayout(new BoxLayout(edgeProperties.getContentPane(), BoxLayout.PAGE_AXIS));
		edgeProperties.setTitle("Edge properties");
		// Fills its whole area with the current edgeColor after the normal paint, so the swatch
		// follows setValue on the next repaint rather than the background set once below.
		JButton colorButton = new JButton() {
			@Override
			public void paintComponent(Graphics g) {
				super.paintComponent(g);
				g.setColor(edgeColor);
				g.fillRect(0, 0, getSize().width, getSize().height);
			}
		};

		colorButton.setPreferredSize(new Dimension(20, 20));
		colorButton.setBackground(edgeColor);
		colorButton.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.black));
		colorButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				JDialog dialog = JColorChooser.createDialog((Component) e.getSource(), "Pick edge color", true,
						chooser, new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e) {
								setValue(chooser.getColor());
							}
						}, null);
				dialog.setVisible(true);
			}
		});

		JPanel panel = new JPanel(new FlowLayout());
		JLabel name = new JLabel("Edge color");
		panel.add(name);
		panel.add(colorButton);
		edgeProperties.add(panel);
		component.add(edgeProperties);
	}

    /**
     * Sets the edge color based on the target node selection
     */
    @Override
	public void decorate(VisualizationViewer<? extends INode, ? extends IEdge> vv) {
        RenderContext<NamedNode, UnnamedEdge> context = (RenderContext<NamedNode, UnnamedEdge>) vv.getRenderContext();
		context.setEdgeDrawPaintTransformer(new Transformer<UnnamedEdge, Paint>() {
			@Override
			public Paint transform(UnnamedEdge input) {
				// Edges are matched by identity: an edge is drawn red only when its start or end
				// node is the very instance stored by setReferencedNode, otherwise it gets
				// edgeColor.
				if (referencedNode != null&&(input.getStartNode()==referencedNode||input.getEndNode()==referencedNode))
					return linkedEdgesColor;
				else
					return edgeColor;
			}
		});
	}

	@Override
	public JComponent getOverlay() {
		return null;
	}
	
	/**
	 * Gets the node related to the edges that must be paint
	 * with a different color.
	 * 
	 * @return the referenced node or null
	 */
	public INode getReferencedNode() {
		return referencedNode;
	}

	/**
	 * Sets the node related to the edges that must be paint
	 * with a different color. Passing null parameter will 
	 * clear the selection, so that no edges will paint with 
	 * a different color.
	 * 
	 * @param referencedNode the referencedNode to set
	 */
	public void setReferencedNode(INode referencedNode) {
		// Does not notify observers, so the new highlighting appears only when the viewer next
		// repaints.
		this.referencedNode = referencedNode;
	}

}
