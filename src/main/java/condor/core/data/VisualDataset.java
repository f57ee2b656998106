package condor.core.data;

import condor.core.data.graph.IEdge;
import condor.core.data.graph.INode;
import condor.core.data.jung.converter.TypedGraph;

/**
 * A dataset loaded into the program, with its graph. A new one holds an empty graph.
 */
public class VisualDataset {
	private int id;
	private String name;
	private TypedGraph<INode, IEdge> datasetGraph = new TypedGraph<INode, IEdge>();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public TypedGraph<INode, IEdge> getDatasetGraph() {
		return datasetGraph;
	}

	public void setDatasetGraph(TypedGraph<INode, IEdge> datasetGraph) {
		this.datasetGraph = datasetGraph;
	}

	@Override
	public String toString() {
		return name;
	}
}
