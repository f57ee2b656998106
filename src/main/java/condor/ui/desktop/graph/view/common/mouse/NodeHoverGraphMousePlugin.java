/*
 * Mouse-motion plugin that tracks which vertex is under the pointer and passes it to an EdgeColor
 * so that edge colouring can follow it. It only acts when the hovered vertex changes, and then
 * revalidates and repaints the viewer. Dragging is ignored.
 */
package condor.ui.desktop.graph.view.common.mouse;

import condor.core.data.graph.IEdge;
import condor.core.data.graph.INode;
import condor.ui.desktop.graph.VisualizationNode;
import condor.ui.desktop.visualizationproperties.EdgeColor;

import edu.uci.ics.jung.algorithms.layout.GraphElementAccessor;
import edu.uci.ics.jung.visualization.VisualizationViewer;
import edu.uci.ics.jung.visualization.control.AbstractGraphMousePlugin;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;

public class NodeHoverGraphMousePlugin extends AbstractGraphMousePlugin implements
MouseMotionListener {

	private final EdgeColor edgeColorModifier;
	/**
	 * Last vertex passed to the modifier. It is null when the pointer was over no vertex.
	 */
	private INode oldReferenceNode;

	
	/**
	 * Creates an instance with the default modifiers.
	 */
	public NodeHoverGraphMousePlugin(EdgeColor edgeColorModifier) {
		// 504 is passed through unchanged as the selection modifiers.
		this(504, edgeColorModifier);
	}

	public NodeHoverGraphMousePlugin(int selectionModifiers, EdgeColor edgeColorModifier) {
		super(selectionModifiers);
		this.edgeColorModifier = edgeColorModifier;
		this.oldReferenceNode = null;
	}
	

	/**
	 * Returns the vertex below the mouse.
	 */
	@SuppressWarnings("unchecked")
	private VisualizationNode getMouseoverVertex(MouseEvent e) {
		// Assumes the event source is the graph's VisualizationViewer. Any other source causes a
		// ClassCastException.
		VisualizationViewer<INode, IEdge> vv = (VisualizationViewer<INode, IEdge>) e.getSource();
		
		Point2D p = e.getPoint();
		
		GraphElementAccessor<INode, IEdge> pickSupport = 
			vv.getPickSupport();
		// With no pick support, the result is null, which is treated the same as hovering over
		// empty space.
		if (pickSupport != null) {
			return (VisualizationNode) pickSupport.getVertex(
					vv.getGraphLayout(), p.getX(), p.getY());
		}
		return null;
	}
	

	public void mouseDragged(MouseEvent e) {
	}

	/*
	 * When the hovered vertex changes, passes it to the edge color modifier
	 * and repaints the viewer.
	 */
	public void mouseMoved(MouseEvent e) {
		VisualizationNode node = getMouseoverVertex(e);
		
		// The check compares references. Moving from a vertex onto empty space changes node to
		// null, which clears the modifier's reference, while moving within one vertex triggers no
		// repaint.
		if (oldReferenceNode != node) {
			edgeColorModifier.setReferencedNode(node);
			oldReferenceNode = node;
			
			@SuppressWarnings("unchecked")
			VisualizationViewer<INode, IEdge> vv = (VisualizationViewer<INode, IEdge>) e.getSource();
			vv.revalidate();
			vv.repaint();
		}
		
		// The event is consumed on every move, including moves where nothing changed.
		e.consume();
	}

}
