/*
 * Builds and caches the vertex label string for each node from the label key stored on that node.
 * The fixed keys map to the actor's name, to an empty string or to the actor's UUID, and any other
 * key is looked up as a node property. A cached label is reused only while the node's key still
 * matches the key it was built for, and clearCache drops everything.
 */
package condor.ui.desktop.visualizationproperties;

import condor.core.data.graph.CollapsedNode;
import condor.core.db.properties.IProperty;
import condor.ui.desktop.graph.VisualizationNode;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections15.Transformer;
import org.apache.log4j.Logger;

public class NodeLabelTransformer implements Transformer<VisualizationNode, String> {

	private static Logger logger = Logger.getLogger(NodeLabelTransformer.class);
	private Map<VisualizationNode, String> stringTransformationCache = new HashMap<VisualizationNode, String>();
	private Map<VisualizationNode, String> nodeToPropertyCache = new HashMap<VisualizationNode, String>();
	
	@Override
	public String transform(VisualizationNode input) {

		String label = stringTransformationCache.get(input);
		String nodeLabelProperty = input.getPropertyToLabelBy();
		// A key change on a single node invalidates only that node's cached label.
		if(nodeToPropertyCache.get(input) != null) {
			if(!nodeToPropertyCache.get(input).equals(input.getPropertyToLabelBy())) {
				label = null;
			}
		}
		
		if (label == null) {
			if (NodeLabel.NAME_PROPERTY.equals(nodeLabelProperty)) {
				label = input.getActorName();
			} else if (NodeLabel.NONE_PROPERTY.equals(nodeLabelProperty)) {
				label = "";
			} else if (NodeLabel.UUID_PROPERTY.equals(nodeLabelProperty)) {
				label = input.getActorUuid();
			} else {
				IProperty<?> property = input.getPropertyByKey(nodeLabelProperty);
				// An unknown key leaves the label null; that null is stored, and the next call
				// reads it as a miss and computes the label again.
				if (property != null) {
					if (property.getValue() != null) {
						label = property.toString();
					} else {
						logger.info(property.getName() + " of "
								+ input.getActorName() + "("
								+ input.getActorUuid() + ") is null.");
						label = "";
						// A null property value shows as "unknown" for collapsed nodes and as
						// empty text for all other nodes.
						if (input.getOriginalNode() instanceof CollapsedNode) {
							label = "unknown";
						}
					}
				}
			}
			stringTransformationCache.put(input, label);
			nodeToPropertyCache.put(input,input.getPropertyToLabelBy());
		}

		return label;
	}

	public void clearCache() {
		stringTransformationCache.clear();
		nodeToPropertyCache.clear();
	}
}
