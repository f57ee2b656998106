/*
 * Observable base for clusterers: subclasses broadcast NotificationMessage values, and the runner
 * in this package reaches the graph and notifications through these package-private hooks.
 */
package condor.ui.desktop.graph.layoutmodifier.cluster;

import condor.core.data.graph.IEdge;
import condor.ui.desktop.graph.VisualizationNode;

import edu.uci.ics.jung.graph.Graph;

import java.util.Observable;

public abstract class AbstractVisualizationClusterer extends Observable implements
		IVisualizationClusterer {
	abstract void notifyWorking();
	abstract void notifyDone();
	
	abstract Graph<VisualizationNode, IEdge> getGraph();
	
	public enum NotificationMessage {
		WORKING, UPDATE, WORKDONE;
	}
	
}
