package condor.ui.processing;

import condor.core.data.graph.INode;

/**
 * A node with its score, ordered by score, lowest first.
 */
public class WeightedNode implements Comparable<WeightedNode> {
	private final INode node;
	private final double score;

	public WeightedNode(INode node, double score) {
		this.node = node;
		this.score = score;
	}

	public INode getNode() {
		return node;
	}

	@Override
	public int compareTo(WeightedNode other) {
		return Double.compare(score, other.score);
	}
}
