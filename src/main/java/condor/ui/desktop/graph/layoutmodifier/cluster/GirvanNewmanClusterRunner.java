package condor.ui.desktop.graph.layoutmodifier.cluster;

import condor.core.data.graph.IEdge;
import condor.ui.desktop.graph.VisualizationNode;
import condor.ui.desktop.visualizationproperties.NodeShape;

import edu.uci.ics.jung.algorithms.cluster.EdgeBetweennessClusterer;

import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Runs one clustering pass on the executor thread and reports it through the clusterer's WORKING
 * and WORKDONE notifications.
 */
public class GirvanNewmanClusterRunner implements Callable<Void> {
	private AbstractVisualizationClusterer clusterer;
	private int numEdgesToRemove;

	public GirvanNewmanClusterRunner(
			AbstractVisualizationClusterer clusterer,
			int numEdgesToRemove) {
		this.clusterer = clusterer;
		this.numEdgesToRemove = numEdgesToRemove;
	}

	@Override
	public Void call() {
		clusterer.notifyWorking();
		try {
			// The clusterer removes this many highest-betweenness edges, then takes the remaining
			// connected components as clusters. It throws when the graph has fewer edges.
			EdgeBetweennessClusterer<VisualizationNode, IEdge> girvanNewmanClusterer = new EdgeBetweennessClusterer<VisualizationNode, IEdge>(
					numEdgesToRemove);
			Set<Set<VisualizationNode>> clusterSet = girvanNewmanClusterer
					.transform(clusterer.getGraph());

			int i = 0;
			for (Set<VisualizationNode> cluster : clusterSet) {
				setClusterShape(cluster, i++);
			}
		} finally {
			// WORKDONE also follows a failed pass, so observers leave the working state.
			clusterer.notifyDone();
		}
		return null;
	}

	private void setClusterShape(Set<VisualizationNode> cluster, int clusterNr) {
		int nr = clusterNr % 4; // avoid running out of shapes
		for (VisualizationNode node : cluster) {
			// For example, cluster 5 gives 5 % 4 = 1 and so ShapeType.values()[2]. ShapeType needs
			// at least five constants, and clusters four apart share a shape.
			node.setShape(NodeShape.ShapeType.values()[nr + 1]); // first shape
																	// type skipped
		}
	}
}
