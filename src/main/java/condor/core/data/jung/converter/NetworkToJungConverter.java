package condor.core.data.jung.converter;

import condor.core.data.graph.IEdge;
import condor.core.data.graph.INode;
import condor.core.data.graph.Network;

import edu.uci.ics.jung.graph.util.EdgeType;

import org.springframework.stereotype.Component;

@Component
public class NetworkToJungConverter {

	/**
	 * Converts a Network into a graph which can be used for simulations and
	 * layouting (JUNG).
	 * 
	 * @param network
	 *            The source network
	 * @param allowParallelEdges
	 *            Whether more than one edge between the same two nodes may be added
	 * @return A network which can be used for simulations and layouting with
	 *         the JUNG framework.
	 */
	public TypedGraph<INode, IEdge> convert(Network network, boolean allowParallelEdges) {

		// The graph is a multigraph, so parallel edges are possible; allowParallelEdges decides
		// whether they are kept.
		TypedGraph<INode, IEdge> graph = new TypedGraph<INode, IEdge>();

		Iterable<INode> nodes = network.getNodes();
		Iterable<IEdge> edges = network.getEdges();

		// Vertices go in first so every edge added below finds both endpoints already present.
		for (INode node : nodes) {
			graph.addVertex(node);
		}

		for (IEdge edge : edges) {
			
			// Edges are always added as undirected, whatever direction the link has. Without
			// parallel edges, the first edge between a pair is kept and later ones are skipped.
			if(canAddEdge(graph,edge,allowParallelEdges)) {
				graph.addEdge(edge, edge.getStartNode(), edge.getEndNode(), EdgeType.UNDIRECTED);
			} 
			
		}

		return graph;
	}
	
	private boolean canAddEdge(TypedGraph<INode, IEdge> graph, IEdge edge, boolean allowParallelEdges) {
		if(!allowParallelEdges) {
			if(graph.findEdge(edge.getStartNode(), edge.getEndNode()) != null) {
				return false;
			}			
		}
		return true;
	}
}
