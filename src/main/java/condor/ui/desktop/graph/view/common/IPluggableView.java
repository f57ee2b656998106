/*
 * Contract for a graph view: callers give it a graph, layout size, centre point and controller,
 * and take back panels and a toolbar to embed.
 */
package condor.ui.desktop.graph.view.common;

import condor.core.data.graph.IEdge;
import condor.core.data.graph.INode;
import condor.core.data.jung.converter.TypedGraph;
import condor.ui.controller.Controller;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JPanel;
import javax.swing.JToolBar;

public interface IPluggableView {
	public void setGraph(TypedGraph<? extends INode, ? extends IEdge> datasetGraph);

	public JPanel getContentPanel();

	public void rerunAnimation();

	public void setGraphCenter(Point point);

	public void createGraphicalPropertiesBar();

	public void createToolBar();

	public JPanel getVisPropertyBar();

	public JToolBar getToolbar();

	/**
	 * In DefaultNetworkView this runs after each relayout, on the Swing thread, with
	 * addLayoutModifiers called right after it.
	 */
	public void setupVisualizationProperties();

	public void addLayoutModifiers();

	public void setLayoutSize(Dimension size);

	public void setController(Controller controller);

	public Controller getController();

	public JPanel getSidepanel();

	public void resetLayoutModifier();
}
