/*
 * Weights each vertex by its degree, the number of incident edges, and queues it for the inherited
 * filter. That filter removes vertices in queue order until the threshold count remains, so init
 * must be called before filter.
 */
package condor.ui.processing;

import condor.core.data.graph.IEdge;
import condor.core.data.graph.INode;
import condor.core.data.jung.converter.TypedGraph;

import edu.uci.ics.jung.algorithms.scoring.DegreeScorer;

import java.util.PriorityQueue;

/**
 * Removes nodes from the graph based on the algorithm for degree centrality in
 * JUNG.
 * 
 * 
 */
public class DegreeCentralityFilter extends AbstractFilter implements IGraphFilter {

	public void init(TypedGraph<? extends INode, ? extends IEdge> graph) {
		TypedGraph<INode, IEdge> jungGraph = (TypedGraph<INode, IEdge>) graph;
		DegreeScorer<INode> scorer = new DegreeScorer<INode>(jungGraph);
		PriorityQueue<WeightedNode> queue = getQueue();
		for (INode node : jungGraph.getVertices()) {
			// DegreeScorer returns an Integer score, which is unboxed here with intValue.
			queue.add(new WeightedNode(node, scorer.getVertexScore(node).intValue()));
		}
	}
	
	public String toString() {
		return "Degree centrality";
	}

}
