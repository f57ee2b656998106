package condor.core.data.graph;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Nodes and edges read from a dataset, before they become a graph.
 */
public class Network {
	private final Map<INode, INode> nodes = new LinkedHashMap<INode, INode>();
	private final List<IEdge> edges = new LinkedList<IEdge>();
	private INode currentNode;

	public void addNode(INode node) {
		nodes.put(node, node);
	}

	public void addEdge(IEdge edge) {
		edges.add(edge);
	}

	public Iterable<INode> getNodes() {
		return nodes.values();
	}

	public Iterable<IEdge> getEdges() {
		return edges;
	}

	/**
	 * Returns this network's node that equals the given one, or null.
	 */
	public INode findEqualNode(INode node) {
		return nodes.get(node);
	}

	/**
	 * The node a query started from.
	 */
	public void setCurrentNode(INode node) {
		currentNode = node;
	}
}
