/*
 * Runs four graph filters, each on a fresh seven-vertex graph of actor nodes, and compares the
 * names of the vertices left with the expected pair; each filter must remove vertices from the
 * graph it is handed, since that same graph is read back afterwards.
 */
package condor.ui.processing;

import static org.junit.Assert.assertEquals;

import condor.core.data.graph.IEdge;
import condor.core.data.graph.INode;
import condor.core.data.graph.NamedNode;
import condor.core.data.graph.UnnamedEdge;
import condor.core.data.jung.converter.TypedGraph;
import condor.core.db.entities.Actor;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * Each filter keeps the top n nodes by its own score: a hub with four spokes, one spoke leading on
 * to a further node, scores the hub first and that spoke second.
 */
public class FilterTest {

	/**
	 * Hub (id 1) has degree 4 and bridge has degree 2, while every other vertex has degree 1; only
	 * hub and bridge lie between other vertices on shortest paths.
	 */
	private static TypedGraph<INode, IEdge> graph() {
		TypedGraph<INode, IEdge> graph = new TypedGraph<>();
		INode hub = node(1, "hub");
		INode bridge = node(2, "bridge");
		connect(graph, hub, bridge);
		connect(graph, bridge, node(3, "far"));
		for (int i = 4; i < 7; i++) {
			connect(graph, hub, node(i, "spoke" + i));
		}
		return graph;
	}

	private static INode node(int id, String name) {
		Actor actor = new Actor();
		actor.setId(id);
		actor.setName(name);
		return new NamedNode(name, actor);
	}

	private static void connect(TypedGraph<INode, IEdge> graph, INode a, INode b) {
		graph.addEdge(new UnnamedEdge(a, b, null), a, b);
	}

	private static Set<String> keptByTopTwo(IGraphFilter filter) {
		TypedGraph<INode, IEdge> graph = graph();
		filter.init(graph);
		filter.setThreshold(2);
		filter.filter(graph);
		Set<String> kept = new HashSet<>();
		for (INode node : graph.getVertices()) {
			// The cast holds because node() builds only NamedNode vertices.
			kept.add(((NamedNode) node).getName());
		}
		return kept;
	}

	@Test
	public void everyFilterKeepsTheTopScoredNodes() {
		Set<String> expected = Set.of("hub", "bridge");
		assertEquals(expected, keptByTopTwo(new BetweennessCentralityFilter()));
		assertEquals(expected, keptByTopTwo(new ClosenessCentralityFilter()));
		assertEquals(expected, keptByTopTwo(new DegreeCentralityFilter()));
		assertEquals(expected, keptByTopTwo(new EigenvalueFilter()));
	}
}
