/*
 * Supplies a fill paint per node, either from a per-node color map or from one shared color, and
 * caches each result per node. Both setters clear the cache, so the next paint recomputes every
 * node from the new settings.
 */
package condor.ui.desktop.visualizationproperties;

import condor.ui.desktop.graph.VisualizationNode;

import java.awt.Color;
import java.awt.Paint;
import java.util.Map;

import org.apache.commons.collections15.Transformer;

public class NodeColorTransformer implements Transformer<VisualizationNode, Paint> {
	private NodeTransformationCache<Paint> paintTransformationCache;
	private Map<VisualizationNode, Color> colorMap;
	private Color nodeColor;
	
	public NodeColorTransformer(Color nodeColor) {
		paintTransformationCache = new NodeTransformationCache<Paint>();
		colorMap=null;
		this.nodeColor=nodeColor;
	}

	@Override
	public Paint transform(VisualizationNode input) {
		Paint paintToReturn = paintTransformationCache.getEntityByKey(input);
		if (paintToReturn == null) {
			if (colorMap != null)
				paintToReturn = colorMap.get(input);		
			else
				paintToReturn = nodeColor;	
			paintTransformationCache.putEntity(input, paintToReturn);
		}
		return paintToReturn;
	}

	public void applyColorMap(Map<VisualizationNode, Color> newColorMap) {
		// An empty map switches back to the single color rather than leaving every node without
		// one.
		if (newColorMap.size() == 0)
			colorMap = null;
		else
			colorMap = newColorMap;
		paintTransformationCache.clear();
	}
	
	public void applyColor(Color value) {
		this.nodeColor=value;
		paintTransformationCache.clear();
	}
}
