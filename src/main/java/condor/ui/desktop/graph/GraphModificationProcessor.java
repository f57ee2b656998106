package condor.ui.desktop.graph;

import condor.core.data.graph.IEdge;
import condor.core.data.jung.converter.TypedGraph;

/**
 * GraphModificationProcessor provides capabilities for manipulating a graph in the context of pluggableviews
 */
public class GraphModificationProcessor {

    /**
     * Sets an specified node as the node to be displayed when in detail view
     * @param node The node which should be set as the displayed node
     * @param graph The graph which to operate on
     */
    public void setDetailNodeInGraph(VisualizationNode node, TypedGraph<VisualizationNode, ? extends IEdge> graph) {
        // Every vertex is visited, so at most one node keeps the detail flag. If the given node is
        // not in the graph, all flags end up false.
        for(VisualizationNode vertex : graph.getVertices()) {
            // Identity comparison, so an equal but different node instance is not flagged.
            if(vertex == node) {
                vertex.setIsInDetailView(true);
            } else {
                vertex.setIsInDetailView(false);
            }
        }
    }

}
