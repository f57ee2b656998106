package condor.ui.processing;

import condor.core.data.graph.IEdge;
import condor.core.data.graph.INode;
import condor.core.data.jung.converter.TypedGraph;

/**
 * Interface for the class pattern of the graph filters.
 * 
 *
 */
public interface IGraphFilter {
	
	/**
	 * Sets the threshold for the filtering. Normally, the threshold defines the
	 * number of nodes left after filtering.
	 */
	public void setThreshold(int threshold);
	
	/**
	 * Sets up the graph for filtering, so during the init it is ensured that
	 * the filtering is ready to start.
	 */
	public void init(TypedGraph<? extends INode, ? extends IEdge> graph);
	
	/**
	 * Filters the nodes in the given graph to a predefined value (threshold).
	 * 
	 * @see	#init(TypedGraph)
	 * @see #setThreshold(int)
	 */
	public void filter(TypedGraph<? extends INode, ? extends IEdge> graph);

}
