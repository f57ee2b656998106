package condor.core.data.graph;

import condor.core.db.entities.ILink;

import java.sql.Timestamp;

/**
 * An edge for one link. The link may be null for edges that stand for no stored link; such an edge
 * always has data.
 */
public class UnnamedEdge implements IEdge {
	private final INode startNode;
	private final INode endNode;
	private final ILink link;
	private Timestamp activeTimestamp;

	public UnnamedEdge(INode startNode, INode endNode, ILink link) {
		this.startNode = startNode;
		this.endNode = endNode;
		this.link = link;
	}

	@Override
	public INode getStartNode() {
		return startNode;
	}

	@Override
	public INode getEndNode() {
		return endNode;
	}

	@Override
	public ILink getEncapsulatedLink() {
		return link;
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
	public boolean hasDataForActiveTimestamp() {
		return link == null || TimedEntities.hasData(link, activeTimestamp);
	}
}
