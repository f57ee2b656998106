/*
 * Holds actor nodes and edges in a JUNG multigraph and answers graph-wide questions about the
 * actors they wrap. Actor types and property keys are cached in two sets, rebuilt together when
 * the vertex count differs from the count at the last rebuild; timestamp bounds are recomputed by
 * scanning every vertex on each call.
 */
package condor.core.data.jung.converter;

import condor.core.data.graph.IEdge;
import condor.core.data.graph.INode;

import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.SparseMultigraph;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Container for model data, content can be layouted and simulated
 */
public class TypedGraph<N extends INode, E extends IEdge> extends
		SparseMultigraph<N, E> implements Graph<N, E> {

	private static final long serialVersionUID = -3395072442096273252L;

	private final Set<Class<?>> actorTypes;
	private final Set<String> propertyKeys;

	/**
	 * -1 never equals a vertex count, so the first call to either getter fills both caches.
	 */
	private int lastNodeCount = -1;

	public TypedGraph() {
		super();
		propertyKeys = new HashSet<>();
		actorTypes = new HashSet<>();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public TypedGraph<N, E> shallowCopy() {
		TypedGraph<N, E> newGraph = new TypedGraph<N, E>();
		// The copy shares the node and edge objects; its caches start unfilled.
		for (N node : getVertices()) {
			newGraph.addVertex(node);
		}
		for (E edge : getEdges()) {
			// start and end nodes are typed as INode, so the raw graph is used
			((TypedGraph) newGraph).addEdge(edge, edge.getStartNode(), edge.getEndNode());
		}
		return newGraph;
	}

	public Iterable<Class<?>> getAvailableActorTypes() {
		// Both gathers run because each resets lastNodeCount, so refreshing one alone would leave
		// the other set stale.
		if (lastNodeCount != getVertexCount()) {
			gatherActorTypes();
			gatherPropertyKeys();
		}

		return actorTypes;
	}

	private void gatherActorTypes() {
		lastNodeCount = getVertexCount();
		actorTypes.clear();
		for (INode node : getVertices()) {
			actorTypes.add(node.getEncapsulatedActor().getType());
		}
	}

	public Iterable<String> getAvailablePropertyKeys() {
		if (lastNodeCount != getVertexCount()) {
			gatherPropertyKeys();
			gatherActorTypes();
		}

		return propertyKeys;
	}

	private void gatherPropertyKeys() {
		lastNodeCount = getVertexCount();
		propertyKeys.clear();
		for (INode node : getVertices()) {
			propertyKeys.addAll(node.getAllPropertyKeys());
		}
	}

	public Timestamp getEarliestTimestamp() {
		// Starts at now, so an empty graph, or one whose actors all start later, returns the
		// current time.
		Timestamp ts = new Timestamp(new Date().getTime());
		for (INode node : getVertices()) {
			if (node.getEncapsulatedActor().getStarttime().compareTo(ts) < 0) {
				ts = node.getEncapsulatedActor().getStarttime();
			}
		}
		return ts;
	}

	public Timestamp getLatestTimestamp() {
		// Starts at epoch zero, which an empty graph returns.
		Timestamp ts = new Timestamp(0);
		for (INode node : getVertices()) {
			if (node.getEncapsulatedActor().getEndtime().compareTo(ts) > 0) {
				ts = node.getEncapsulatedActor().getEndtime();
			}
		}
		return ts;
	}

}
