package condor.core.data;

import condor.core.data.graph.IEdge;
import condor.core.data.graph.INode;

import edu.uci.ics.jung.visualization.VisualizationViewer;

import javax.swing.JComponent;

/**
 * One visual property of a graph view: its control in the side panel, what it sets on the viewer
 * and an optional overlay on the graph.
 */
public interface IVisualizationProperty<T> {
	void setValue(T value);

	void drawControlTo(JComponent component);

	void decorate(VisualizationViewer<? extends INode, ? extends IEdge> vv);

	JComponent getOverlay();
}
