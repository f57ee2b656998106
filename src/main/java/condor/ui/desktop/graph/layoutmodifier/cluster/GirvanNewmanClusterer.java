/*
 * Runs Girvan-Newman clustering on the supplied thread pool and gives each resulting cluster a
 * node shape. clusterAndReshape wraps a GirvanNewmanClusterRunner in a FutureTask; the runner
 * reads the graph through getGraph and sends WORKING, then WORKDONE, to observers. The options
 * slider writes numEdgesToRemove, and releasing the mouse on it starts a new pass.
 */
package condor.ui.desktop.graph.layoutmodifier.cluster;

import condor.core.data.graph.IEdge;
import condor.core.data.jung.converter.TypedGraph;
import condor.core.threading.NotifyingThreadPoolExecutor;
import condor.ui.desktop.graph.VisualizationNode;

import edu.uci.ics.jung.graph.Graph;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.concurrent.FutureTask;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class GirvanNewmanClusterer extends AbstractVisualizationClusterer
		implements IVisualizationClusterer {
	private int numEdgesToRemove;
	private TypedGraph<VisualizationNode, IEdge> graph;
	private NotifyingThreadPoolExecutor executor;
	private volatile boolean doRecalculation;
	private JPanel optionsPanel;
	/**
	 * Most recently submitted pass, kept so the next clusterAndReshape can cancel it if it is
	 * unfinished.
	 */
	private FutureTask<Void> lastTask;

	public GirvanNewmanClusterer(
			TypedGraph<VisualizationNode, IEdge> graph,
			NotifyingThreadPoolExecutor notifyingThreadPoolExecutor) {
		this.graph = graph;
		this.executor = notifyingThreadPoolExecutor;

		numEdgesToRemove = 40;
		doRecalculation = true;
		optionsPanel = new JPanel();

	}

	/**
	 * The runner copies numEdgesToRemove when it is created, so slider moves during a pass affect
	 * only the next pass. A task cancelled before it starts never runs and sends nothing; one
	 * cancelled mid-run is interrupted, and its finally still sends WORKDONE.
	 */
	public void clusterAndReshape() {
		if(lastTask != null && !lastTask.isDone()){
			lastTask.cancel(true);
		}
		FutureTask<Void> clusterRunner = new FutureTask<Void>(
				new GirvanNewmanClusterRunner(this, numEdgesToRemove));
		lastTask= clusterRunner;
		executor.submit(clusterRunner);
	}
	
	@Override
	protected void notifyDone() {
		setChanged();
		notifyObservers(NotificationMessage.WORKDONE);
	}
	
	@Override
	protected void notifyWorking() {
		setChanged();
		notifyObservers(NotificationMessage.WORKING);
	}
	
	protected void notifyUpdate(){
		setChanged();
		notifyObservers(NotificationMessage.UPDATE);
	}

	public String getName() {
		return "Girvan-Newman";
	}

	/**
	 * Resets every vertex's shape to null, undoing the shapes a pass assigned.
	 */
	@Override
	public void unload() {
		for (VisualizationNode node : graph.getVertices()) {
			node.setShape(null);
		}
	}
	
	public void setEdgesToRemove(int nrOfEdgesToRemove){
		numEdgesToRemove = nrOfEdgesToRemove;
	}

	/**
	 * Builds a new panel on each call and replaces optionsPanel. The change listener updates the
	 * count on every value change, while the mouse listener starts one pass per release, so a drag
	 * from 20 to 35 runs a single pass with 35.
	 */
	public JComponent getComponent() { 
		optionsPanel = new JPanel();
		optionsPanel.setLayout(new BoxLayout(optionsPanel, BoxLayout.PAGE_AXIS));
		JSlider slider = new JSlider(10, 50, numEdgesToRemove);
		slider.setSize(new Dimension(150, 30));
		slider.setPaintTicks(true);
		slider.setPaintLabels(true);
		slider.setMajorTickSpacing(10);
		slider.addMouseListener(new MouseListener() {
			public void mouseReleased(MouseEvent e) {
				if (doRecalculation) {
					clusterAndReshape();
				}
			}
			public void mousePressed(MouseEvent e) {
			}
			public void mouseExited(MouseEvent e) {
			}
			public void mouseEntered(MouseEvent e) {
			}

			public void mouseClicked(MouseEvent e) {
			}
		});

		slider.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				JSlider source = (JSlider) e.getSource();
				numEdgesToRemove = source.getValue();
			}
		});
		optionsPanel.add(slider);
		return optionsPanel;
	}

	@Override
	public String toString() {
		return "Girvan-Newman";
	}

	@Override
	final Graph<VisualizationNode, IEdge> getGraph() {
		return graph;
	}
}
