/*
 * Builds a node that stands for a whole group, taking the group's value, type, times and active
 * timestamp from the first node of the given set. The group key's value on that node becomes the
 * single string property and also the actor's name. Setting the active timestamp passes down to
 * every contained node, and the group reports data as soon as any one member has data at that
 * time.
 */
package condor.core.data.graph;

import condor.core.db.entities.Actor;
import condor.core.db.entities.IActor;
import condor.core.db.properties.IProperty;
import condor.core.db.properties.StringProperty;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stands for a group of nodes that share one value of a property, with the edges that were
 * removed with them. Its one property is the collapsed key with the group's value, which is null
 * for the group of unknown values.
 */
public class CollapsedNode implements INode {
	/**
	 * A copy of the given set, so later changes to the caller's set do not change the group. The
	 * edge set below is kept as passed and so is shared with the caller.
	 */
	private final Set<INode> containedNodes;
	private final Set<IEdge> containedEdges;
	private final IProperty<?> groupProperty;
	/**
	 * A fresh actor that is never stored, so its id stays at the default -1 and, by Actor.equals,
	 * it equals only itself.
	 */
	private final IActor actor = new Actor();
	private Timestamp activeTimestamp;

	public CollapsedNode(String propertyKey, Set<? extends INode> nodes, Set<IEdge> edges) {
		containedNodes = new HashSet<INode>(nodes);
		containedEdges = edges;
		// An empty set throws NoSuchElementException here. If members differ in type or times, the
		// result depends on the given set's iteration order.
		INode first = nodes.iterator().next();
		IProperty<?> property = first.getPropertyByKey(propertyKey);
		// For example, key "city" with value "Berlin" gives name "Berlin" and uuid "city:Berlin".
		// A missing property or a null value gives name "unknown" and uuid "city:unknown".
		String value = property == null || property.getValue() == null ? null : property.toString();
		groupProperty = new StringProperty(propertyKey, value);
		actor.setName(value == null ? "unknown" : value);
		actor.setUuid(propertyKey + ":" + actor.getName());
		actor.setType(first.getEncapsulatedActor().getType());
		actor.setStarttime(first.getEncapsulatedActor().getStarttime());
		actor.setEndtime(first.getEncapsulatedActor().getEndtime());
		activeTimestamp = first.getActiveTimestamp();
	}

	@Override
	public Timestamp getActiveTimestamp() {
		return activeTimestamp;
	}

	@Override
	public void setActiveTimestamp(Timestamp timestamp) {
		activeTimestamp = timestamp;
		// Members get the same time, so that hasDataForActiveTimestamp below asks every member
		// about the same moment.
		for (INode node : containedNodes) {
			node.setActiveTimestamp(timestamp);
		}
	}

	@Override
	public IActor getEncapsulatedActor() {
		return actor;
	}

	@Override
	public List<String> getAllPropertyKeys() {
		return Collections.singletonList(groupProperty.getName());
	}

	@Override
	public IProperty<?> getPropertyByKey(String propertyKey) {
		return groupProperty.getName().equals(propertyKey) ? groupProperty : null;
	}

	@Override
	public String getActorName() {
		return actor.getName();
	}

	@Override
	public String getActorUuid() {
		return actor.getUuid();
	}

	/**
	 * True when any contained node has data.
	 */
	@Override
	public boolean hasDataForActiveTimestamp() {
		for (INode node : containedNodes) {
			if (node.hasDataForActiveTimestamp()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public Set<INode> getContainedNodes() {
		return containedNodes;
	}

	@Override
	public Set<IEdge> getContainedEdges() {
		return containedEdges;
	}
}
