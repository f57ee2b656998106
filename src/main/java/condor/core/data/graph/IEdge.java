package condor.core.data.graph;

import condor.core.db.entities.ILink;

import java.sql.Timestamp;

/**
 * An edge of a network between a start and an end node, with the link it stands for.
 */
public interface IEdge {
	INode getStartNode();

	INode getEndNode();

	ILink getEncapsulatedLink();

	Timestamp getActiveTimestamp();

	void setActiveTimestamp(Timestamp timestamp);

	boolean hasDataForActiveTimestamp();
}
