/*
 * Ranks every vertex by its JUNG betweenness centrality, so the inherited filter can remove
 * vertices in queue order until only the threshold count remains. init must run before filter,
 * because filter only polls the queue filled here.
 */
package condor.ui.processing;

import condor.core.data.graph.IEdge;
import condor.core.data.graph.INode;
import condor.core.data.jung.converter.TypedGraph;

import edu.uci.ics.jung.algorithms.scoring.BetweennessCentrality;

import java.util.PriorityQueue;

/**
 * Removes node from the graph based on the algorithm for betweenness centrality
 * in JUNG
 * 
 * 
 */
public class BetweennessCentralityFilter extends AbstractFilter implements IGraphFilter {

	public void init(TypedGraph<? extends INode, ? extends IEdge> graph) {
		// The wildcard graph is cast so the scorer's type parameters can be INode and IEdge.
		TypedGraph<INode, IEdge> jungGraph = (TypedGraph<INode, IEdge>) graph;
		BetweennessCentrality<INode, IEdge> centrality = new BetweennessCentrality<INode, IEdge>(jungGraph);
		PriorityQueue<WeightedNode> queue = getQueue();
		for (INode node : jungGraph.getVertices()) {
			queue.add(new WeightedNode(node, centrality.getVertexScore(node)));
		}
	}
	
	public String toString() {
		return "Betweenness centrality";
	}

}
