/*
 * Toolbar button that, when clicked, hands the graph viewer given at construction to a clipboard
 * image copier. The copier is created once per item and reused for every click. Each call to
 * getToolbarContent builds a new button wired to the same viewer and copier.
 */
package condor.ui.desktop.graph.view.common.toolbar;

import condor.core.data.graph.IEdge;
import condor.core.data.graph.INode;
import condor.ui.desktop.graph.view.common.mouse.NodeDetailView;

import edu.uci.ics.jung.visualization.VisualizationViewer;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;

public class SnapshotToolbarItem implements IToolbarItem {

    private CopyImagetoClipBoard imageToClipboardCopier;
    private static Icon normalIcon;
    private VisualizationViewer<? extends INode, ? extends IEdge> visualizationViewer;

    static {
        // The button icon is loaded once, at class initialization, through NodeDetailView's class
        // loader.
        URL imageUrl = NodeDetailView.class.getClassLoader().getResource("images/snapshot.jpg");
        normalIcon = new ImageIcon(imageUrl);
    }

    public SnapshotToolbarItem(VisualizationViewer<? extends INode, ? extends IEdge> visualizationViewer) {
        this.visualizationViewer = visualizationViewer;
        imageToClipboardCopier = new CopyImagetoClipBoard();
    }

    @Override
    public JComponent getToolbarContent() {
        JButton snapshotButton = new JButton(normalIcon);
        snapshotButton.setFocusable(false);
        snapshotButton.setPreferredSize(new Dimension(25, 25));
        snapshotButton.setToolTipText("Copy graph as image to clipboard.");
        snapshotButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Passes the viewer itself, so the copy is taken at click time rather than at
                // construction.
                imageToClipboardCopier.copyToClipboardFromGraphics(visualizationViewer);
            }
        });
        return snapshotButton;
    }

}
