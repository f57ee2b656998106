/*
 * Carries the constraints a network fetch uses. Constructors fill unset values with depth -1,
 * direction OUT, no timestamp, no type filter and Integer.MAX_VALUE nodes, the combination the
 * fetcher treats as fetch-all.
 */
package condor.core.data.selector;

import condor.core.db.entities.IActorType;
import condor.core.db.entities.IDataset;
import condor.core.db.entities.ILink;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class NetworkQuery {

	/**
	 * -1 means unlimited: traversal stops when the depth counter, starting at 1, equals this
	 * value, which it never does for -1, or when no new actors remain.
	 */
	private int traversalDepth;
	private String startActorUuid;
	private int maxNodes;
	private Date timestamp;
	private IDataset dataset;
	/**
	 * IN follows only incoming actors and OUT only outgoing ones; any other value follows both.
	 */
	private ILink.Direction direction;

	private List<IActorType> allowedActorTypes;

	public NetworkQuery() {
		this(null, null, -1, ILink.Direction.OUT, null);
	}

	public NetworkQuery(IDataset dataset) {
		this(dataset, null, -1, ILink.Direction.OUT, null);
	}

	public NetworkQuery(IDataset dataset, String startActorId) {
		this(dataset, startActorId, -1, ILink.Direction.OUT, null);
	}

	public NetworkQuery(IDataset dataset, String startActorId, int traversalDepth) {
		this(dataset, startActorId, traversalDepth, ILink.Direction.OUT);
	}

	public NetworkQuery(IDataset dataset, String startActorId,
			int traversalDepth, ILink.Direction direction) {
		this(dataset, startActorId, traversalDepth, direction, null);
	}

	public NetworkQuery(IDataset dataset, String startActorUuid,
			int traversalDepth, ILink.Direction direction, Date timestamp) {
		this.dataset = dataset;
		this.startActorUuid = startActorUuid;
		this.direction = direction;
		this.timestamp = timestamp;
		this.traversalDepth = traversalDepth;
		allowedActorTypes = null;
		maxNodes = Integer.MAX_VALUE;
	}

	public int getTraversalDepth() {
		return traversalDepth;
	}

	public void setTraversalDepth(int traversalDepth) {
		// Non-positive values are ignored, so once set, the depth cannot be returned to -1 through
		// this setter.
		if (traversalDepth > 0) {
			this.traversalDepth = traversalDepth;
		}
	}

	public String getStartActorUuid() {
		return startActorUuid;
	}

	public int getMaxNodes() {
		return maxNodes;
	}

	public void setMaxNodes(int maxNodes) {
		// Ignores non-positive values; the limit is hit when the distinct actors of the gathered
		// links reach this count.
		if (maxNodes > 0) {
			this.maxNodes = maxNodes;
		}
	}

	public Date getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}

	public IDataset getDataset() {
		return dataset;
	}

	public ILink.Direction getDirection() {
		return direction;
	}

	public void setDirection(ILink.Direction direction) {
		this.direction = direction;
	}

	public void setDataset(IDataset dataset) {
		this.dataset = dataset;
	}

	public void setStartActorUuid(String startActorUuid) {
		this.startActorUuid = startActorUuid;
	}

	public void setAllowedActorTypes(Iterable<IActorType> selectedActorTypes) {
		// Copies into a new list; a null list, the constructor default, allows all actor types.
		allowedActorTypes = new LinkedList<IActorType>();
		for (IActorType actorType : selectedActorTypes) {
			allowedActorTypes.add(actorType);
		}
	}

	public List<IActorType> getAllowedActorTypes() {
		return allowedActorTypes;
	}
	
}
