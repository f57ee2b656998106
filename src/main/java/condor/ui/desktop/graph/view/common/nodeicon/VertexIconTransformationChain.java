/*
 * Fits the node-icon steps into the single Transformer the graph library calls for each node. It
 * runs every step in the order it was added and feeds each one the previous step's result.
 */
package condor.ui.desktop.graph.view.common.nodeicon;

import condor.ui.desktop.graph.VisualizationNode;

import java.util.LinkedList;
import java.util.List;

import javax.swing.Icon;

import org.apache.commons.collections15.Transformer;

public class VertexIconTransformationChain implements Transformer<VisualizationNode, Icon> {

    List<IVertexIconTransformer> transformers = new LinkedList<IVertexIconTransformer>();

    public void addTransformer(IVertexIconTransformer transformer) {
        transformers.add(transformer);
    }

    public void removeTransformer(IVertexIconTransformer transformer) {
        transformers.remove(transformer);
    }

    public Icon transform(VisualizationNode input) {
        // Starts as null, so an empty chain yields null and the first step sees no icon. Later
        // steps can override what earlier ones chose, so the order of addTransformer calls
        // matters.
        Icon result = null;
        for (IVertexIconTransformer transformer : transformers) {
            result = transformer.transform(input, result);
        }
        return result;
    }

}
