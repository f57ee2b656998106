/*
 * Base for one step in NodeShapeTransformerChain. transform changes the node's own state in place
 * rather than returning a value, and drawControl supplies a Swing control or null. Being
 * Observable lets the chain hear when a step's setting changes.
 */
package condor.ui.desktop.visualizationproperties.nodeshape;

import condor.ui.desktop.graph.VisualizationNode;

import java.util.Observable;

import javax.swing.JComponent;

public abstract class AbstractNodeShapeTransformer extends Observable {

	private NodeShapeTransformerChain chain;

	public AbstractNodeShapeTransformer(NodeShapeTransformerChain chain) {
		this.chain = chain;
	}

	protected NodeShapeTransformerChain getTransformerChain() {
		return chain;
	}
	
	abstract public void transform(VisualizationNode node);
	
	abstract public JComponent drawControl();
}
