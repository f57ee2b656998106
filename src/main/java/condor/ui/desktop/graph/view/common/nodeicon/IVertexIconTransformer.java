/*
 * Decides a graph node's icon, given the icon chosen so far or null.
 */
package condor.ui.desktop.graph.view.common.nodeicon;

import condor.ui.desktop.graph.VisualizationNode;

import javax.swing.Icon;

public interface IVertexIconTransformer {

    Icon transform(VisualizationNode input, Icon currentIcon);

}
