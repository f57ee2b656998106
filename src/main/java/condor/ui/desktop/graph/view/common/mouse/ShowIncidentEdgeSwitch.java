/*
 * Toolbar button that turns incident-edge highlighting on and off by adding the hover plugin to
 * the graph mouse or removing it. The plugin is only active while it is added, so the toggle
 * controls whether hovering recolours edges. The shared isActive flag records whether the plugin
 * is currently added.
 */
package condor.ui.desktop.graph.view.common.mouse;

import condor.core.data.graph.UnnamedEdge;
import condor.ui.desktop.graph.VisualizationNode;
import condor.ui.desktop.graph.view.common.toolbar.IToolbarItem;

import edu.uci.ics.jung.visualization.control.DefaultModalGraphMouse;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;

public class ShowIncidentEdgeSwitch implements IToolbarItem {

	private static Icon showIncidentEdgesImage;
	private DefaultModalGraphMouse<VisualizationNode, UnnamedEdge> graphMouse;
	private NodeHoverGraphMousePlugin graphMousePlugin;
	/**
	 * Starts false, which matches the plugin not yet being added to the graph mouse.
	 */
	private boolean isActive;
	
	static {
		URL imageUrl = ShowIncidentEdgeSwitch.class.getClassLoader().
				getResource("images/showIncidentEdges.png");
		showIncidentEdgesImage = new ImageIcon(imageUrl);
	}
	
	
	
	public ShowIncidentEdgeSwitch(DefaultModalGraphMouse<VisualizationNode, UnnamedEdge> gm, 
			NodeHoverGraphMousePlugin hoverGraphMousePlugin) {
		
		graphMouse = gm;
		graphMousePlugin = hoverGraphMousePlugin;
		isActive = false;
	}

	/**
	 * Each call builds a new button. All buttons from one instance share the same isActive flag
	 * and plugin, so the toggle state stays consistent between them.
	 */
	@Override
	public JComponent getToolbarContent() {
		JButton switchButton =
                new JButton(showIncidentEdgesImage);
		switchButton.setFocusable(false);
		switchButton.setPreferredSize(new Dimension(25, 25));
		switchButton.setToolTipText("De-/Activate highlighting of incident edges.");
		switchButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The flag flips only after the add or remove, so it always reflects whether the
				// plugin is currently registered.
				if (isActive) {
					graphMouse.remove(graphMousePlugin);
				} else {
					graphMouse.add(graphMousePlugin);		
				}
				isActive = ! isActive;
			}
        });
        return switchButton;
	}

}
