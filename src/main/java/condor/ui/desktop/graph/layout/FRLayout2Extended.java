package condor.ui.desktop.graph.layout;

import edu.uci.ics.jung.algorithms.layout.FRLayout2;
import edu.uci.ics.jung.graph.Graph;

/**
 * Fruchterman-Reingold layout that runs its iterations to the end whenever it is initialized, so
 * it is done after every new graph, collapse, reset or size change, whether or not a relaxer is
 * still stepping it.
 */
public class FRLayout2Extended<V, E> extends FRLayout2<V, E> {

	public FRLayout2Extended(Graph<V, E> graph) {
		super(graph);
	}

	/**
	 * A graph whose vertices are all locked, as when a view swaps in a filtered copy of its graph,
	 * keeps its positions.
	 */
	@Override
	public void initialize() {
		super.initialize();
		if (getGraph().getVertices().stream().anyMatch(vertex -> !isLocked(vertex))) {
			while (!done()) {
				step();
			}
		}
	}
}
