/*
 * Right-click popup for graph vertices. When the pointer is over a vertex, it offers a menu to
 * choose which property labels the vertex, an item to change its color, and an item to show its
 * details in the network view. Clicks over empty space, or when the viewer has no pick support,
 * show nothing. Icons are loaded from the class path in the constructor, and the network view is
 * shared with the color and detail actions.
 */
package condor.ui.desktop.graph.view.common.mouse;

import condor.core.data.graph.IEdge;
import condor.core.data.graph.INode;
import condor.ui.desktop.graph.VisualizationNode;
import condor.ui.desktop.graph.view.common.DefaultNetworkView;

import edu.uci.ics.jung.algorithms.layout.GraphElementAccessor;
import edu.uci.ics.jung.visualization.VisualizationViewer;
import edu.uci.ics.jung.visualization.control.AbstractPopupGraphMousePlugin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Point2D;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class PopupGraphMousePlugin extends AbstractPopupGraphMousePlugin implements
		MouseListener {

	/**
	 * Check-mark icon that marks the label option currently in use.
	 */
	private Icon selectedIcon;
	private DefaultNetworkView defaultNetworkView;
	
	/**
	 * Creates an instance with default modifiers (MouseEvent.BUTTON3_MASK).
	 */
	public PopupGraphMousePlugin(DefaultNetworkView defaultNetworkView) {
		this(MouseEvent.BUTTON3_MASK, defaultNetworkView);
	}

	/**
	 * Creates an instance with the specified modifiers.
	 */
	public PopupGraphMousePlugin(int modifiers, DefaultNetworkView defaultNetworkView) {
		super(modifiers);
		URL selectedImageUrl = getClass().getClassLoader().getResource(
				"images/optionSelected.png");
		selectedIcon = new ImageIcon(selectedImageUrl);
		this.defaultNetworkView = defaultNetworkView;
	}

	/**
	 * If this event is over a vertex, pops up a menu to change the label and
	 * color of that vertex or to show its details.
	 */
	@SuppressWarnings("unchecked")
	protected void handlePopup(MouseEvent e) {
		final VisualizationViewer<INode, IEdge> vv = (VisualizationViewer<INode, IEdge>) e
				.getSource();
		Point2D p = e.getPoint();

		GraphElementAccessor<INode, IEdge> pickSupport = vv
				.getPickSupport();
		
		if (pickSupport != null) {
			// The vertex returned by pick support is cast to VisualizationNode, so the graph must
			// hold only that node type.
			final VisualizationNode vertex = (VisualizationNode) pickSupport.getVertex(vv
					.getGraphLayout(), p.getX(), p.getY());
			
			JPopupMenu popup = new JPopupMenu();

			if(vertex != null) {
				createLabelMenu(vertex, popup);
				createColorMenu(vertex, popup);
				createInformationMenu(vertex, popup);
				
				// Each of the three create methods adds one component, so for a non-null vertex
				// the count is 3 here.
				if (popup.getComponentCount() > 0) {
					popup.show(vv, e.getX(), e.getY());
				}
			}
		}
	}

	private void createInformationMenu(VisualizationNode vertex, JPopupMenu popup) {
		JMenuItem infoMenuItem = new JMenuItem("Show details");
		infoMenuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The detail view for this vertex is built by the network view, not by this
				// plugin.
				defaultNetworkView.updateDetailView(vertex);
			}
		});
		popup.add(infoMenuItem);
	}
	
	private void createLabelMenu(final VisualizationNode vertex, JPopupMenu popup) {
		JMenu colorMenu = new JMenu("Label node by");
		
		// A single action is shared by every label item. It tells them apart by the clicked item's
		// text, so each item's text must be the exact property key.
		final AbstractAction labelAction = new AbstractAction() {
			private static final long serialVersionUID = -4630999447627168550L;

			@Override
			public void actionPerformed(ActionEvent e) {
				JMenuItem item = (JMenuItem) e.getSource();
				vertex.setPropertyToLabelBy(item.getText());
			}
		};
		
		// The keys are copied so that the inserts below do not touch the node's own collection.
		// Inserting at index 0 in reverse order gives the menu order none, name, uuid, followed by
		// the node's keys.
		List<String> keys = new LinkedList<>(vertex.getAllPropertyKeys());
		keys.add(0, "uuid");
		keys.add(0, "name");
		keys.add(0, "none");
		
		for (String property : keys) {
			// setText is called after the action is attached, so it replaces the action's own
			// (unset) name as the visible text.
			JMenuItem item = new JMenuItem(labelAction);
			item.setText(property);
			if (vertex.getPropertyToLabelBy().equals(property)) {
				item.setIcon(selectedIcon);
			}
			colorMenu.add(item);
		}
		popup.add(colorMenu);
	}


	/**
	 * The chooser dialog opens only when this item is clicked, and it then updates the view's
	 * decorators.
	 */
	private void createColorMenu(final VisualizationNode vertex, JPopupMenu popup) {
		JMenuItem colorMenu = new JMenuItem("Change color");
		colorMenu.addActionListener(new NodeColorChooserAction(vertex, defaultNetworkView));
		popup.add(colorMenu);
	}
}
