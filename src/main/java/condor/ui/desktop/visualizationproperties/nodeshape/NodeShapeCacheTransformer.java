/*
 * A chain step that changes nothing and contributes no control;
 * NodeShapeTransformerChain.drawAllControlsTo skips null controls.
 */
package condor.ui.desktop.visualizationproperties.nodeshape;

import condor.ui.desktop.graph.VisualizationNode;

import javax.swing.JComponent;

public class NodeShapeCacheTransformer extends AbstractNodeShapeTransformer {

	public NodeShapeCacheTransformer(NodeShapeTransformerChain chain) {
		super(chain);
	}

	@Override
	public void transform(VisualizationNode node) {	
	}

	@Override
	public JComponent drawControl() {
		return null;
	}
}
