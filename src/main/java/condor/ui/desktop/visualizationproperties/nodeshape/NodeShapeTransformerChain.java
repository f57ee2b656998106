/*
 * Runs each node through an ordered list of shape transformers, turns the result into a
 * java.awt.Shape and caches the shape per node. The list holds the score-to-size step, then the
 * static-size step, then one shape-type step per actor type in the graph. Every step is observed,
 * so a changed setting is re-fired to this chain's observers. reset clears the cache and the
 * scorer, and init then precomputes shapes for all vertices on the view's executor.
 * drawAllControlsTo builds a size pane and a shape pane from the steps' controls.
 */
package condor.ui.desktop.visualizationproperties.nodeshape;

import condor.core.data.graph.IEdge;
import condor.core.data.jung.converter.TypedGraph;
import condor.ui.desktop.graph.VisualizationNode;
import condor.ui.desktop.graph.view.common.DefaultNetworkView;
import condor.ui.desktop.visualizationproperties.NodeTransformationCache;
import condor.ui.desktop.visualizationproperties.nodeshape.shape.ShapeFactory;

import java.awt.Color;
import java.awt.Shape;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;

import org.jdesktop.swingx.JXTaskPane;

public class NodeShapeTransformerChain extends Observable implements Observer {
       
	private List<AbstractNodeShapeTransformer> transformers;
	private NodeTransformationCache<Shape> shapeTransformationCache;
	private TypedGraph<VisualizationNode, IEdge> graph;
	private AbstractNodeShapeTransformer score2SizeTransformer;
	private AbstractNodeShapeTransformer nodeStaticSizeTransformer;
	/**
	 * When true, only the two size steps run, and the node keeps whatever shape it already has.
	 */
	private boolean transformationDisabled = false;
	
	public NodeShapeTransformerChain(TypedGraph<VisualizationNode, IEdge> graph) {
		this.graph = graph;
		this.shapeTransformationCache = new NodeTransformationCache<Shape>();    
		this.transformers = new LinkedList<AbstractNodeShapeTransformer>();        
		score2SizeTransformer = new NodeScoreToSizeTransformer(this);
		nodeStaticSizeTransformer = new NodeStaticSizeTransformator(this);
		// Order matters: drawAllControlsTo assumes these two steps come first and puts them in the
		// size pane.
		this.transformers.add(score2SizeTransformer);
		this.transformers.add(nodeStaticSizeTransformer);
		score2SizeTransformer.addObserver(this);
		nodeStaticSizeTransformer.addObserver(this);
		
		int i=0;
		for (Class<?> actorType : this.graph.getAvailableActorTypes()) {
			// i gives each actor type a different default shape in ShapeType order. The first type
			// gets Circle and the second Rectangle, and from the sixth type on the default falls
			// back to Circle.
			NodeShapeTypeTransformer nodeShapeTypeTransformer = new NodeShapeTypeTransformer(this, i++, actorType);
			this.transformers.add(nodeShapeTypeTransformer);
			nodeShapeTypeTransformer.addObserver(this);
		}
	}

	public void reset() {
		// Drops every cached shape. The cast relies on the constructor having made
		// score2SizeTransformer a NodeScoreToSizeTransformer.
		shapeTransformationCache.clear();
		((NodeScoreToSizeTransformer)score2SizeTransformer).reinitialize();
	}
	
	public Shape transformNode(VisualizationNode node) {
		Shape shape = null;
		// Nodes in detail view bypass the cache and are rebuilt on every call, though the fresh
		// shape is still stored.
		if(! node.isInDetailView()){
			shape = shapeTransformationCache.getEntityByKey(node);
			if(shape != null) return shape;
		}
		if(transformationDisabled) {
			score2SizeTransformer.transform(node);
			// The shape-type steps are skipped on this path.
			nodeStaticSizeTransformer.transform(node);
		} else {
			for(AbstractNodeShapeTransformer transformer : transformers) {
				transformer.transform(node);
			}
		}
		// ShapeFactory receives the node only after all steps have updated it.
		shape = ShapeFactory.createShape(node.getShape(),node);
		this.shapeTransformationCache.putEntity(node, shape);
		return shape;				
	}

	protected TypedGraph<VisualizationNode, IEdge> getGraph() {
		return graph;
	}

	protected NodeTransformationCache<Shape> getTransformationCache() {
		return shapeTransformationCache;
	}
	
	public void drawAllControlsTo(JComponent panel) {
		JXTaskPane nodeSizePane = new JXTaskPane();
		nodeSizePane.setBackground(new Color(0f, 0f, 0f, 0f));
		nodeSizePane.getContentPane().setBackground(new Color(0f, 0f, 0f, 0f));
		((JComponent)nodeSizePane.getContentPane()).setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, Color.LIGHT_GRAY));
		nodeSizePane.getContentPane().setLayout(new BoxLayout(nodeSizePane.getContentPane(), BoxLayout.PAGE_AXIS));
		nodeSizePane.setTitle("Node size");
		
		nodeSizePane.add(this.score2SizeTransformer.drawControl());
		nodeSizePane.add(this.nodeStaticSizeTransformer.drawControl());
		
		panel.add(nodeSizePane);
		
		JXTaskPane nodeShapePane = new JXTaskPane();
		nodeShapePane.setBackground(new Color(0f, 0f, 0f, 0f));
		nodeShapePane.getContentPane().setBackground(
				new Color(0f, 0f, 0f, 0f));
		((JComponent)nodeShapePane.getContentPane()).setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, Color.LIGHT_GRAY));
		nodeShapePane.getContentPane().setLayout(
				new BoxLayout(nodeShapePane.getContentPane(),
						BoxLayout.PAGE_AXIS));
		nodeShapePane.setTitle("Node shapes");
		
		//skip the first two transformers
		//they are already added to the TaskPane
		int skipNrOfTransformers = 2;
		for (AbstractNodeShapeTransformer transformer : transformers) {
			if(skipNrOfTransformers > 0) {
				skipNrOfTransformers--;
				continue;
			}
			JComponent control = transformer.drawControl();
			if(control != null) {
				nodeShapePane.add(control);
			}	
		}
		
		panel.add(nodeShapePane);
	}

	@Override
	public void update(Observable o, Object arg) {
		setChanged();
		// A setting change only notifies observers; shapes already cached stay until reset, which
		// NodeShape.decorate calls.
		notifyObservers();
	}

	public void disableNodeShapeTransformation() {
		transformationDisabled  = true;		
	}

	public void enableNodeShapeTransformation() {
		transformationDisabled = false;
	}

	public void init(DefaultNetworkView defaultNetworkView) {
		// Runs off the caller's thread on the view's executor. The future is not kept, so callers
		// do not wait for the precomputation, and rendering meanwhile computes any missing shape
		// itself through transformNode.
		FutureTask<Void> task = new FutureTask<Void>(new Callable<Void>() {
			
			@Override
			public Void call() {
				// The progress indicator is shown for the whole loop over all vertices.
				defaultNetworkView.showWorkInProgress();

				for(VisualizationNode node:graph.getVertices()) {
					transformNode(node);
				}
				defaultNetworkView.hideWorkInProgress();
				return null;
			}
		});
		defaultNetworkView.getExecutor().submit(task);

		
	}
}
