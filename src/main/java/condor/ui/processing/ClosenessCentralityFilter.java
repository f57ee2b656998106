/*
 * Fills the inherited queue with one WeightedNode per vertex, weighted by JUNG closeness
 * centrality. filter then removes vertices in that queue's order, so init has to be called first.
 */
package condor.ui.processing;

import condor.core.data.graph.IEdge;
import condor.core.data.graph.INode;
import condor.core.data.jung.converter.TypedGraph;

import edu.uci.ics.jung.algorithms.scoring.ClosenessCentrality;

import java.util.PriorityQueue;

/**
 * Removes nodes from the graph based on the algorithm for closeness centrality
 * in JUNG.
 * 
 *
 */
public class ClosenessCentralityFilter extends AbstractFilter implements IGraphFilter {

	public void init(TypedGraph<? extends INode, ? extends IEdge> graph) {
		TypedGraph<INode, IEdge> jungGraph = (TypedGraph<INode, IEdge>) graph;
		ClosenessCentrality<INode, IEdge> scorer = new ClosenessCentrality<INode, IEdge>(jungGraph);
		PriorityQueue<WeightedNode> queue = getQueue();
		// This is the queue shared with AbstractFilter.filter, so the weights added here decide
		// which vertices are removed first.
		for (INode node : jungGraph.getVertices()) {
			queue.add(new WeightedNode(node, scorer.getVertexScore(node)));
		}
	}
	
	@Override
	public String toString() {
		return "Closeness centrality";
	}

}
