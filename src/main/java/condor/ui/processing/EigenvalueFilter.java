/*
 * Weights each vertex by its JUNG eigenvector centrality and queues it, so the inherited filter
 * can remove vertices in queue order. init must be called before filter.
 */
package condor.ui.processing;

import condor.core.data.graph.IEdge;
import condor.core.data.graph.INode;
import condor.core.data.jung.converter.TypedGraph;

import edu.uci.ics.jung.algorithms.scoring.EigenvectorCentrality;

import java.util.PriorityQueue;

/**
 * Removes nodes from the graph based on the algorithm for eigenvector
 * centrality in JUNG.
 * 
 * 
 */
public class EigenvalueFilter extends AbstractFilter implements IGraphFilter {

	public void init(TypedGraph<? extends INode, ? extends IEdge> graph) {
		TypedGraph<INode, IEdge> jungGraph = (TypedGraph<INode, IEdge>) graph;
		EigenvectorCentrality<INode, IEdge> scorer = new EigenvectorCentrality<INode, IEdge>(jungGraph);
		// Eigenvector centrality is computed iteratively, and its scores are only available after
		// evaluate has run, so this call must come before getVertexScore.
		scorer.evaluate();
		PriorityQueue<WeightedNode> queue = getQueue();
		for (INode node : jungGraph.getVertices()) {
			queue.add(new WeightedNode(node, scorer.getVertexScore(node).doubleValue()));
		}
	}
	
	public String toString() {
		return "Eigenvalue";
	}

}
