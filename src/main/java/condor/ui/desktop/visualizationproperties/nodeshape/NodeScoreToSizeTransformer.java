/*
 * Sets a node's size from a centrality score chosen in a combo box: betweenness, closeness or
 * degree. The scorer is built lazily on the first transform after a selection change or
 * reinitialize. At that moment a normalisation factor is computed from the largest scaled score
 * over all vertices, so the largest node maps to NODE_MAX_SIZE pixels. Degree and betweenness
 * scores are log-scaled before normalising, while closeness scores are used directly. Selecting
 * NONE writes size 0.
 */
package condor.ui.desktop.visualizationproperties.nodeshape;

import condor.core.data.graph.IEdge;
import condor.ui.desktop.graph.VisualizationNode;
import condor.ui.desktop.visualizationproperties.DegreeScorer;

import edu.uci.ics.jung.algorithms.scoring.BetweennessCentrality;
import edu.uci.ics.jung.algorithms.scoring.ClosenessCentrality;
import edu.uci.ics.jung.algorithms.scoring.VertexScorer;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class NodeScoreToSizeTransformer extends AbstractNodeShapeTransformer {

	/**
	 * max size in pixel of a node
	 */
	protected final static int NODE_MAX_SIZE = 30;
	/**
	 * min size in pixel of a node
	 */
	protected final static float NODE_MIN_SIZE = 4;
	/**
	 * log base for the size
	 */
	protected final static int NODE_SIZE_LOGBASE = 3;
	private Scorer selectedScorer = Scorer.NONE;
	private VertexScorer<VisualizationNode,Double> vertexScorer;
	/**
	 * NODE_MAX_SIZE divided by the largest scaled score; it is recomputed each time the scorer is
	 * rebuilt.
	 */
	private double normFactor;


	public NodeScoreToSizeTransformer(NodeShapeTransformerChain chain) {
		super(chain);
	}

	private static enum Scorer {
		NONE(" - "), BETWEENNESS("Betweenness"), CLOSENESS("Closeness"), DEGREE("Degree");
		private final String text;

		private Scorer(String text) {
			this.text = text;
		}

		public String toString() {
			return text;
		}
	}

	@Override
	public void transform(VisualizationNode node) {
		if (selectedScorer != Scorer.NONE) {
			if (vertexScorer == null) {
				if (selectedScorer == Scorer.BETWEENNESS) {
					vertexScorer = new BetweennessCentrality<VisualizationNode, IEdge>(getTransformerChain().getGraph());
				} else if (selectedScorer == Scorer.DEGREE) {
					vertexScorer = new DegreeScorer<VisualizationNode>(getTransformerChain().getGraph());
				} else if (selectedScorer == Scorer.CLOSENESS) {
					vertexScorer = new ClosenessCentrality<VisualizationNode, IEdge>(getTransformerChain().getGraph());
				}
				calculateNormFactor();
			}
			double nodeScore = vertexScorer.getVertexScore(node);
			// Example: a log-scaled maximum of 6 gives normFactor 5. A node scoring 9 scales to 6
			// and gets size 30, and one scoring 1 scales to 4 and gets 20.
			node.setSize((int) calculateRelativeSize(nodeScore));
		} else {
			node.setSize(0);
		}
	}

	private void calculateNormFactor() {
		double maxNodeSize = 0; 
		for (VisualizationNode node : this.getTransformerChain().getGraph().getVertices()) {
			double nodeSize = vertexScorer.getVertexScore(node);
			// Closeness is left unscaled here and in calculateRelativeSize; both methods must
			// apply the same rule for the factor to fit.
			if (this.selectedScorer != Scorer.CLOSENESS)
				nodeSize = getLogRange(nodeSize);
			if (nodeSize > maxNodeSize) {
				maxNodeSize = nodeSize;
			}
		}
		// An int divided by a double yields a double quotient.
		normFactor = (NODE_MAX_SIZE / maxNodeSize);
	}

	private float calculateRelativeSize(double size) {
		if (this.selectedScorer != Scorer.CLOSENESS)
			return (float) (getLogRange(size) * normFactor);
		else
			return (float) (size * normFactor);
	}

	/**
	 * Takes the log base 3 of the score, shifts it up by NODE_MIN_SIZE and floors it at
	 * NODE_MIN_SIZE. A score of 27 gives 4 + 3 = 7, and any score at or below 1, including 0 whose
	 * log is negative infinity, gives 4.
	 */
	double getLogRange(double score) {
		double val = (NODE_MIN_SIZE
				+ (Math.log10(score) / Math.log10(NODE_SIZE_LOGBASE))); 
		if (val < NODE_MIN_SIZE)
			val = NODE_MIN_SIZE;
		return val;
	}

	@Override
	public JComponent drawControl() {
		JPanel panel = new JPanel(new FlowLayout());
		JLabel name = new JLabel("Node size by... ");
		JComboBox nodeScorers = new JComboBox();
		nodeScorers.addItem(Scorer.NONE);
		nodeScorers.addItem(Scorer.BETWEENNESS);
		nodeScorers.addItem(Scorer.CLOSENESS);
		nodeScorers.addItem(Scorer.DEGREE);
		nodeScorers.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				JComboBox cb = (JComboBox) e.getSource();
				Scorer selectedItem = (Scorer) cb.getSelectedItem();
				setScorer(selectedItem);
			}
		});
		panel.add(name);
		panel.add(nodeScorers);
		return panel;
	}


	protected void setScorer(Scorer selectedScorer) {
		// Dropping the scorer makes the next transform rebuild it and recompute normFactor for the
		// new choice.
		vertexScorer = null;
		this.selectedScorer = selectedScorer;
		this.setChanged();
		// The chain relays this notification to NodeShape's observers.
		this.notifyObservers();
	}


	/**
	 * Called from the chain's reset so that scores are recalculated for the current graph.
	 */
	public void reinitialize() {
		vertexScorer = null;
	}
}
