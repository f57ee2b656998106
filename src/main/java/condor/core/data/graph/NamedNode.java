/*
 * Wraps one actor whose property containers are kept per timestamp. Every property read goes
 * through the container in force at the node's active timestamp, which TimedEntities finds. With
 * no active timestamp, the latest container is used. A plain node holds no members.
 */
package condor.core.data.graph;

import condor.core.db.entities.IActor;
import condor.core.db.properties.IProperty;
import condor.core.db.properties.IPropertyContainer;

import java.sql.Timestamp;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * A node for one actor. Two named nodes are equal when their actors are.
 */
public class NamedNode implements INode {
	private final String name;
	private final IActor actor;
	private Timestamp activeTimestamp;

	public NamedNode(String name, IActor actor) {
		this.name = name;
		this.actor = actor;
	}

	public String getName() {
		return name;
	}

	@Override
	public Timestamp getActiveTimestamp() {
		return activeTimestamp;
	}

	@Override
	public void setActiveTimestamp(Timestamp timestamp) {
		activeTimestamp = timestamp;
	}

	@Override
	public IActor getEncapsulatedActor() {
		return actor;
	}

	private IPropertyContainer getActiveProperties() {
		// For example, with containers at t1 and t3 and the active time t2, t1's container is
		// used. With the active time before t1 there is none, so this returns null.
		Timestamp ts = TimedEntities.latestPropertyTimestamp(actor, activeTimestamp);
		return ts == null ? null : actor.getProperties(ts);
	}

	@Override
	public List<String> getAllPropertyKeys() {
		IPropertyContainer properties = getActiveProperties();
		// With no container in force, an empty list is returned rather than null, so callers can
		// always iterate.
		return properties == null ? new LinkedList<String>() : properties.getPropertyNames();
	}

	@Override
	public IProperty<?> getPropertyByKey(String propertyKey) {
		IPropertyContainer properties = getActiveProperties();
		return properties == null ? null : properties.getPropertyByName(propertyKey);
	}

	@Override
	public String getActorName() {
		return actor.getName();
	}

	@Override
	public String getActorUuid() {
		return actor.getUuid();
	}

	@Override
	public boolean hasDataForActiveTimestamp() {
		return TimedEntities.hasData(actor, activeTimestamp);
	}

	@Override
	public Set<INode> getContainedNodes() {
		// Null rather than an empty set, so callers must check before iterating.
		return null;
	}

	@Override
	public Set<IEdge> getContainedEdges() {
		return null;
	}

	@Override
	public boolean equals(Object other) {
		// The name is ignored, so two nodes with different names but the same actor are equal.
		// Network's node map relies on this to find an existing node.
		return other instanceof NamedNode && actor.equals(((NamedNode) other).actor);
	}

	@Override
	public int hashCode() {
		return actor.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}
