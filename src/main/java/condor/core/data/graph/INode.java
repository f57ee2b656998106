package condor.core.data.graph;

import condor.core.db.entities.IActor;
import condor.core.db.properties.IProperty;

import java.sql.Timestamp;
import java.util.List;
import java.util.Set;

/**
 * A vertex of a network. Property reads answer for the active timestamp.
 */
public interface INode {
	Timestamp getActiveTimestamp();

	void setActiveTimestamp(Timestamp timestamp);

	IActor getEncapsulatedActor();

	List<String> getAllPropertyKeys();

	IProperty<?> getPropertyByKey(String propertyKey);

	String getActorName();

	String getActorUuid();

	boolean hasDataForActiveTimestamp();

	Set<INode> getContainedNodes();

	Set<IEdge> getContainedEdges();
}
