/*
 * Contract for a clusterer the graph view can run, configure and unload.
 */
package condor.ui.desktop.graph.layoutmodifier.cluster;

import javax.swing.JComponent;

public interface IVisualizationClusterer {
	String getName();
	void unload();

	void clusterAndReshape();
	
	JComponent getComponent();
}
