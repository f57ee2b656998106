/*
 * Adapts NodeShapeTransformerChain to the visualization-property interface. decorate resets the
 * chain, starts its background precomputation for all vertices and installs a vertex shape
 * transformer that asks the chain for each node's shape. The chain's controls are drawn through
 * drawControlTo. This class observes the chain and re-fires every change to its own observers so
 * the view can react. Enabling or disabling shape transformation is passed straight to the chain.
 */
package condor.ui.desktop.visualizationproperties;

import condor.core.data.IVisualizationProperty;
import condor.core.data.graph.IEdge;
import condor.core.data.graph.INode;
import condor.core.data.jung.converter.TypedGraph;
import condor.ui.desktop.graph.VisualizationNode;
import condor.ui.desktop.graph.view.common.DefaultNetworkView;
import condor.ui.desktop.visualizationproperties.nodeshape.NodeShapeTransformerChain;

import edu.uci.ics.jung.visualization.VisualizationViewer;

import java.awt.Shape;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JComponent;

import org.apache.commons.collections15.Transformer;

@SuppressWarnings("rawtypes")
public class NodeShape extends Observable implements
		IVisualizationProperty<Shape>, Observer {

	/**
	 * toString supplies the text the combo boxes show. Declaration order matters because
	 * NodeShapeTypeTransformer picks its default shape by index into values().
	 */
	public static enum ShapeType {
		CIRCLE("Circle"), RECTANGLE("Rectangle"), TRIANGLE("Triangle"), STAR(
				"Star"), CROSS("Cross");
		private final String text;

		private ShapeType(String text) {
			this.text = text;
		}

		public String toString() {
			return text;
		}
	}

	private NodeShapeTransformerChain transformerChain;
	private DefaultNetworkView defaultNetworkView;
	
	@SuppressWarnings("unchecked")
	public NodeShape(TypedGraph<? extends INode, ? extends IEdge> graph, DefaultNetworkView defaultNetworkView) {

		// Unchecked cast: the chain and its transformers treat every vertex as a
		// VisualizationNode.
		TypedGraph<VisualizationNode, IEdge> localGraph = (TypedGraph<VisualizationNode, IEdge>) graph;
		this.defaultNetworkView = defaultNetworkView;
		transformerChain = new NodeShapeTransformerChain(localGraph);
		transformerChain.addObserver(this);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void decorate(
			VisualizationViewer<? extends INode, ? extends IEdge> vv) {
		VisualizationViewer<VisualizationNode, IEdge> context = (VisualizationViewer<VisualizationNode, IEdge>) vv;
		// reset clears the cached shapes and the scorer before init precomputes them again, so
		// settings changed since the last decorate take effect.
		transformerChain.reset();
		transformerChain.init(defaultNetworkView);
		context.getRenderContext().setVertexShapeTransformer(
				new Transformer<VisualizationNode, Shape>() {
					@Override
					public Shape transform(VisualizationNode input) {
						// Shapes are computed lazily per node and served from the chain's cache
						// when one is present.
						return transformerChain.transformNode(input);
					}
				});
	}

	@Override
	public void setValue(Shape value) {

	}

	@Override
	public void drawControlTo(JComponent component) {
		transformerChain.drawAllControlsTo(component);
	}

	@Override
	public void update(Observable o, Object arg) {
		// Re-broadcasts the change; the argument sent by the chain is dropped.
		setChanged();
		notifyObservers();
	}

	@Override
	public JComponent getOverlay() {
		return null;
	}

	public void disableNodeShapeTransformation() {
		transformerChain.disableNodeShapeTransformation();
		
	}

	public void enableNodeShapeTransformation() {
		transformerChain.enableNodeShapeTransformation();
		
	}
}
