/*
 * Opens a modal color chooser for one node and stores the picked color on it. The chooser starts
 * from the node's current color. On OK, the new color is saved and the network view is told to
 * update its decorators.
 */
package condor.ui.desktop.graph.view.common.mouse;

import condor.ui.desktop.graph.VisualizationNode;
import condor.ui.desktop.graph.view.common.DefaultNetworkView;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;
import javax.swing.JDialog;

public class NodeColorChooserAction implements ActionListener {

	private VisualizationNode node;
	private DefaultNetworkView defaultNetworkView;

	public NodeColorChooserAction(VisualizationNode node, DefaultNetworkView defaultNetworkView) {
		this.node = node;
		this.defaultNetworkView = defaultNetworkView; 
	}

	@Override
	public void actionPerformed(ActionEvent e) {
				final JColorChooser tcc = new JColorChooser(node.getColor());

				// The dialog is modal, so setVisible blocks until it closes. The null cancel
				// listener means Cancel leaves the node's color unchanged.
				JDialog dialog = JColorChooser.createDialog((Component) e.getSource(), 
						"Pick node color", true, tcc,
						new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								// The node is set first so that updateDecorators sees the new
								// color.
								node.setColor(tcc.getColor());
								defaultNetworkView.updateDecorators();
							}
						}, null);

				dialog.setVisible(true);
	}

}
