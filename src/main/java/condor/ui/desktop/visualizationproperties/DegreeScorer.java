/*
 * Scores each vertex with its degree in the given hypergraph, widened to a Double so JUNG scoring
 * code can use it.
 */
package condor.ui.desktop.visualizationproperties;

import edu.uci.ics.jung.algorithms.scoring.VertexScorer;
import edu.uci.ics.jung.graph.Hypergraph;

public class DegreeScorer<V> implements VertexScorer<V, Double> {

	private Hypergraph<V, ?> graph;

	public DegreeScorer(Hypergraph<V, ?> graph) {
		this.graph = graph;
	}

	@Override
	public Double getVertexScore(V v) {
		return (double) graph.degree(v);
	}
}
