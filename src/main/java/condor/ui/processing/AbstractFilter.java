package condor.ui.processing;

import condor.core.data.graph.IEdge;
import condor.core.data.graph.INode;
import condor.core.data.jung.converter.TypedGraph;

import java.util.PriorityQueue;

/**
 * Provides basic functionality for the filter classes, like a priority queue
 * implementation and the threshold variable.
 * 
 */
public abstract class AbstractFilter implements IGraphFilter {

	/**
	 * The threshold for the filtering. Normally, the threshold defines the
	 * number of nodes left after filtering.
	 */
	private int threshold = 1;

	/**
	 * Priority queue used for the removal of the nodes.
	 */
	private final PriorityQueue<WeightedNode> sortedNodes;

	/**
	 * The queue stays empty until a subclass init fills it.
	 */
	public AbstractFilter() {
		sortedNodes = new PriorityQueue<WeightedNode>();
	}

	/**
	 * Returns the internal priority queue, so subclasses can make use of this.
	 * 
	 * @return the queue of weighted nodes
	 */
	protected PriorityQueue<WeightedNode> getQueue() {
		return sortedNodes;
	}

	public void setThreshold(int threshold) {
		this.threshold = threshold;
	}

	/**
	 * init must have filled the queue from this same graph. Otherwise poll returns null once it
	 * runs dry, and getNode throws. Nodes leave in the order the queue yields them.
	 */
	public void filter(TypedGraph<? extends INode, ? extends IEdge> graph) {
		TypedGraph<INode, IEdge> jungGraph = (TypedGraph<INode, IEdge>) graph;
		// For example, 50 vertices with threshold 10 removes 40. A threshold at or above the
		// vertex count removes nothing.
		final int toRemove = jungGraph.getVertexCount() - threshold;
		for (int i = 0; i < toRemove; i++) {
			jungGraph.removeVertex(sortedNodes.poll().getNode());
		}
	}

	public String toString() {
		return "Undefined filter (Developer - y u no override toString?!)";
	}

}
