/*
 * Icon step that returns a shared information icon for nodes in detail view and otherwise passes
 * the earlier icon through unchanged.
 */
package condor.ui.desktop.graph.view.common.nodeicon;

import condor.ui.desktop.graph.VisualizationNode;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class NodeDetailIconTransformer implements IVertexIconTransformer {

    /**
     * Loaded once, when the class initializes.
     */
    private static Icon infoIcon;
    static {
        URL imageUrl = NodeDetailIconTransformer.class.getClassLoader().getResource("images/information.png");
        infoIcon = new ImageIcon(imageUrl);
    }

    public Icon transform(VisualizationNode input, Icon currentIcon) {
        if (input.isInDetailView()) {
            return infoIcon;
        }
        return currentIcon;
    }

}
