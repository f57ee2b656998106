/*
 * Builds toolbar buttons that switch a shared modal graph mouse between transforming mode (zoom
 * and move) and picking mode (select and drag). Each getter makes a new button on every call. All
 * buttons built from one instance act on the same mouse, so the mode clicked last wins.
 */
package condor.ui.desktop.graph.view.common.toolbar;

import condor.core.data.graph.UnnamedEdge;
import condor.ui.desktop.graph.VisualizationNode;

import edu.uci.ics.jung.visualization.control.DefaultModalGraphMouse;
import edu.uci.ics.jung.visualization.control.ModalGraphMouse;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

public class GraphMouseModeSwitch {

    private DefaultModalGraphMouse<VisualizationNode, UnnamedEdge> gm;

    public GraphMouseModeSwitch(DefaultModalGraphMouse<VisualizationNode, UnnamedEdge> graphMouse) {
        this.gm = graphMouse;
    }

    /**
     * Loads its icon from the classpath each time it is called. The button only sets the mode and
     * does not show which mode is active.
     */
    public JButton getMoveModeButton() {
        URL moveImageUrl = this.getClass().getClassLoader().getResource("images/move.png");
        Icon moveIcon = new ImageIcon(moveImageUrl);
        JButton moveButton = new JButton(moveIcon);
        moveButton.setToolTipText("Activate transformation mode. Zoom and move the graph.");
        moveButton.setVerticalAlignment(SwingConstants.CENTER);
        moveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                gm.setMode(ModalGraphMouse.Mode.TRANSFORMING);
            }
        });
        // Not focusable, so a click leaves keyboard focus where it was. Its fixed 25 by 25 size is
        // the same size the other toolbar buttons here use.
        moveButton.setFocusable(false);
        moveButton.setPreferredSize(new Dimension(25, 25));
        return moveButton;
    }

    public JButton getPickModeButton() {
        URL pickingImageUrl = this.getClass().getClassLoader().getResource("images/picking.png");
        Icon pickingIcon = new ImageIcon(pickingImageUrl);
        JButton pickButton = new JButton(pickingIcon);
        pickButton.setToolTipText("Activate picking mode. Select and drag nodes.");
        pickButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                gm.setMode(ModalGraphMouse.Mode.PICKING);
            }
        });
        pickButton.setFocusable(false);
        pickButton.setPreferredSize(new Dimension(25, 25));
        return pickButton;
    }

}
